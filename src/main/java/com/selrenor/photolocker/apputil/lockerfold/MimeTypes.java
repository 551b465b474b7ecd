package com.selrenor.photolocker.apputil.lockerfold;

import android.webkit.MimeTypeMap;

import java.util.HashMap;
import java.util.Locale;

/**
 * MIME type of a file from its extension: a table of the types the vault handles, then the
 * platform's map; "*&#47;*" for folders and unknown extensions.
 */
public class MimeTypes {
    public static final String ALL_MIME_TYPES = "*/*";
    private static final HashMap<String, String> TYPES = new HashMap<>();

    static {
        TYPES.put("jpg", "image/jpeg");
        TYPES.put("jpeg", "image/jpeg");
        TYPES.put("png", "image/png");
        TYPES.put("gif", "image/gif");
        TYPES.put("bmp", "image/bmp");
        TYPES.put("webp", "image/webp");
        TYPES.put("heic", "image/heic");
        TYPES.put("mp4", "video/mp4");
        TYPES.put("3gp", "video/3gpp");
        TYPES.put("mkv", "video/x-matroska");
        TYPES.put("avi", "video/x-msvideo");
        TYPES.put("mov", "video/quicktime");
        TYPES.put("wmv", "video/x-ms-wmv");
        TYPES.put("flv", "video/x-flv");
        TYPES.put("m4v", "video/x-m4v");
        TYPES.put("ts", "video/mp2t");
        TYPES.put("mp3", "audio/mpeg");
        TYPES.put("wav", "audio/x-wav");
        TYPES.put("ogg", "audio/ogg");
        TYPES.put("flac", "audio/flac");
        TYPES.put("amr", "audio/amr");
        TYPES.put("aac", "audio/aac");
        TYPES.put("m4a", "audio/mp4");
        TYPES.put("wma", "audio/x-ms-wma");
        TYPES.put("mid", "audio/midi");
        TYPES.put("midi", "audio/midi");
        TYPES.put("txt", "text/plain");
        TYPES.put("log", "text/plain");
        TYPES.put("md", "text/markdown");
        TYPES.put("csv", "text/csv");
        TYPES.put("htm", "text/html");
        TYPES.put("html", "text/html");
        TYPES.put("xml", "text/xml");
        TYPES.put("java", "text/x-java");
        TYPES.put("kt", "text/x-kotlin");
        TYPES.put("c", "text/x-csrc");
        TYPES.put("cpp", "text/x-c++src");
        TYPES.put("h", "text/x-chdr");
        TYPES.put("py", "text/x-python");
        TYPES.put("js", "text/javascript");
        TYPES.put("json", "application/json");
        TYPES.put("sh", "application/x-sh");
        TYPES.put("pdf", "application/pdf");
        TYPES.put("doc", "application/msword");
        TYPES.put("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document");
        TYPES.put("rtf", "application/rtf");
        TYPES.put("wps", "application/vnd.ms-works");
        TYPES.put("odt", "application/vnd.oasis.opendocument.text");
        TYPES.put("ppt", "application/vnd.ms-powerpoint");
        TYPES.put("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation");
        TYPES.put("odp", "application/vnd.oasis.opendocument.presentation");
        TYPES.put("xls", "application/vnd.ms-excel");
        TYPES.put("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        TYPES.put("ods", "application/vnd.oasis.opendocument.spreadsheet");
        TYPES.put("ttf", "font/ttf");
        TYPES.put("otf", "font/otf");
        TYPES.put("woff", "font/woff");
        TYPES.put("cer", "application/x-x509-ca-cert");
        TYPES.put("crt", "application/x-x509-ca-cert");
        TYPES.put("pem", "application/x-pem-file");
        TYPES.put("p12", "application/x-pkcs12");
        TYPES.put("pfx", "application/x-pkcs12");
        TYPES.put("gpg", "application/pgp-encrypted");
        TYPES.put("pgp", "application/pgp-encrypted");
        TYPES.put("aes", "application/aes-encrypted");
    }

    public static String loadMt(String path, boolean isDirectory) {
        if (isDirectory || path == null) {
            return ALL_MIME_TYPES;
        }
        String name = path.substring(path.lastIndexOf('/') + 1);
        int dot = name.lastIndexOf('.');
        if (dot < 0 || dot == name.length() - 1) {
            return ALL_MIME_TYPES;
        }
        String extension = name.substring(dot + 1).toLowerCase(Locale.ROOT);
        String type = TYPES.get(extension);
        if (type == null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type == null ? ALL_MIME_TYPES : type;
    }
}
