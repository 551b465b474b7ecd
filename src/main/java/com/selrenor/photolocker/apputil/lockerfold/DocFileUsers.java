/*
 * Parses single lines of ls -l output into UserFileReal entries for the shell listing in FileUser.
 * modifyTitle splits a line on single spaces and takes the first field containing a colon as the
 * time. The field before it is the date, the one before that is the size, and the fields after it
 * form the name. On symlink lines the fields after the arrow field become the link target.
 * couldList separately checks that a File is a readable directory.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DocFileUsers {
    public static boolean couldList(File file) {
        return file.canRead() && file.isDirectory();
    }

    /**
     * Returns the index of the first field containing "->", or 0 if there is none. It is only
     * called once such a field is known to exist.
     */
    private static int loadThePosLibk(String[] cons) {
        for (int i = 0; i < cons.length; i++) {
            if (cons[i].contains("->")) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Returns the index of the first field containing a colon, taken as the HH:mm time column, or
     * -1 when no field has one.
     */
    private static int getThePos(String[] cons) {
        for (int i = 0; i < cons.length; i++) {
            if (cons[i].contains(":")) {
                return i;
            }
        }
        return -1;
    }

    // Parses one line of "ls -l" output; returns null for lines with too few columns
    public static UserFileReal modifyTitle(String root) {
        StringBuilder un = new StringBuilder();
        StringBuilder links = new StringBuilder();
        // Splitting on one space keeps empty fields for padded columns, so field positions depend
        // on the exact spacing of each line.
        String[] cons = root.split(" ");
        boolean checkLink = false;
        long size = -1;
        String rootName = "";
        String rt = "";
        if (cons.length < 6) {
            return null;
        }
        for (String code : cons) {
            // A line counts as a symlink only when its permission field starts with l and some
            // field contains "->".
            if (code.contains("->") && cons[0].startsWith("l")) {
                checkLink = true;
            }
        }
        int timeNeedPos = getThePos(cons);

        // With no colon field, rt and rootName stay empty and the name loop starts at index 0, so
        // the whole line becomes the name.
        if (timeNeedPos != -1) {
            // For a line ending in "1024 <date> 12:00 a b.txt", the colon field is 12:00, rt
            // becomes "<date> | 12:00", the size field is 1024 and the name is "a b.txt".
            rt = cons[timeNeedPos - 1] + " | " + cons[timeNeedPos];
            rootName = cons[timeNeedPos - 2];
        }
        if (!checkLink) {
            for (int i = timeNeedPos + 1; i < cons.length; i++) {
                un.append(" ").append(cons[i]);
            }
            un = new StringBuilder(un.toString().trim());
        } else {
            int posResult = loadThePosLibk(cons);
            // The name is made of the fields between the time and the arrow. The fields after the
            // arrow form the link, which keeps a leading space that callers trim.
            for (int i = timeNeedPos + 1; i < posResult; i++) {
                un.append(" ").append(cons[i]);
            }
            un = new StringBuilder(un.toString().trim());
            for (int i = posResult + 1; i < cons.length; i++) {
                links.append(" ").append(cons[i]);
            }
        }
        if (rootName != null && !rootName.trim().isEmpty()) {
            // A non-numeric size field throws NumberFormatException, while a blank one leaves size
            // at -1.
            size = Long.parseLong(rootName);
        }

        if (rt.trim().length() > 0) {
            ParsePosition pos = new ParsePosition(0);
            // The pattern mirrors the "date | time" shape in which rt was joined above.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd | HH:mm");
            Date strtodate = formatter.parse(rt, pos);
            // The permission string is the first field, and the directory flag starts as true;
            // FileUser overwrites it with setDirectory.
            UserFileReal userFile = new UserFileReal(un.toString(), cons[0], strtodate.getTime(), size, true);
            userFile.setLink(links.toString());
            return userFile;
        } else {
            // Without a time column, the timestamp falls back to the last-modified time of the
            // filesystem root.
            File file = new File("/");
            UserFileReal userFile = new UserFileReal(un.toString(), cons[0], file.lastModified(), size, true);
            userFile.setLink(links.toString());
            return userFile;
        }
    }
}
