package com.selrenor.photolocker.apputil.lockerfold;

import com.selrenor.photolocker.apputil.cons.StoragePaths;

import cn.mhonor.ntwmrxb.R;

import java.util.List;
import java.util.Map;

/**
 * File types by MIME type, with the type codes StoragePaths.getModeKeys lists per media mode, and
 * the icon shown for each type.
 */
public class UserSmallImgs {
    public static final int NOT_KNOWN = -1;
    public static final int AUDIO = 1;
    public static final int CERTIFICATE = 2;
    public static final int CODE = 3;
    public static final int FONT = 7;
    public static final int IMAGE = 8;
    public static final int PDF = 9;
    public static final int PRESENTATION = 10;
    public static final int SPREADSHEETS = 11;
    public static final int DOCUMENTS = 12;
    public static final int TEXT = 13;
    public static final int VIDEO = 14;
    public static final int ENCRYPTED = 15;

    /**
     * Type code of a file from its path; -1 for folders and unknown types.
     */
    public static int checkMediaModes(String path, boolean isDirectory) {
        if (isDirectory) {
            return NOT_KNOWN;
        }
        return checkMediaModes(MimeTypes.loadMt(path, false));
    }

    /**
     * Type code of a MIME type; -1 when unknown.
     */
    public static int checkMediaModes(String mimeType) {
        if (mimeType == null) {
            return NOT_KNOWN;
        }
        String type = mimeType.toLowerCase();
        if (type.startsWith("image/")) return IMAGE;
        if (type.startsWith("video/")) return VIDEO;
        if (type.startsWith("audio/")) return AUDIO;
        if (type.startsWith("font/")) return FONT;
        if (type.equals("application/pdf")) return PDF;
        if (type.contains("powerpoint") || type.contains("presentation")) return PRESENTATION;
        if (type.contains("excel") || type.contains("spreadsheet") || type.equals("text/csv")) return SPREADSHEETS;
        if (type.contains("msword") || type.contains("wordprocessing") || type.contains("opendocument.text")
                || type.equals("application/rtf") || type.equals("application/vnd.ms-works")) return DOCUMENTS;
        if (type.contains("x509") || type.contains("pkcs12") || type.contains("pem-file")) return CERTIFICATE;
        if (type.contains("encrypted")) return ENCRYPTED;
        if (type.startsWith("text/x-") || type.equals("text/javascript") || type.equals("text/xml")
                || type.equals("application/json") || type.equals("application/x-sh")) return CODE;
        if (type.startsWith("text/")) return TEXT;
        return NOT_KNOWN;
    }

    /**
     * -1 when the file itself is loaded as its thumbnail (photos and videos), otherwise the icon
     * resource of its type.
     */
    public static int getSmallImgLoad(String mimeType) {
        int type = checkMediaModes(mimeType);
        if (type == IMAGE || type == VIDEO) {
            return -1;
        }
        return iconOfType(type);
    }

    /**
     * Type code of a stored icon: -1 (thumbnail from the file) stays -1, the document icon gives
     * the document type.
     */
    public static int getSmallImgType(int iconRes) {
        return iconRes == R.mipmap.doclist_def ? DOCUMENTS : NOT_KNOWN;
    }

    /**
     * The media mode whose type codes hold this MIME type's type; the document mode otherwise.
     */
    public static String loadMediaModeOfImg(String mimeType) {
        int type = checkMediaModes(mimeType);
        for (Map.Entry<String, List<Integer>> entry : StoragePaths.INSTANCE.getModeKeys().entrySet()) {
            if (entry.getValue().contains(type)) {
                return entry.getKey();
            }
        }
        return StoragePaths.INSTANCE.getMediaModes().get(2);
    }

    /**
     * Icon resource for a type (one document icon for every type).
     */
    public static int iconOfType(int type) {
        return R.mipmap.doclist_def;
    }
}
