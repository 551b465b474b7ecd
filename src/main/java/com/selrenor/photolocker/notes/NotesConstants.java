/*
 * Shared integer codes and the date pattern for notes; EventTag values mark a list row as checked
 * or unchecked in select mode.
 */
package com.selrenor.photolocker.notes;

public class NotesConstants {
    public static final String DATE_PATTERN = "yyyy-MM-dd HH:mm";

    public static final int IMPORTANT_ON = 1;
    public static final int IMPORTANT_OFF = 0;

    /**
     * 表示值的布尔标志
     */
    public interface BoolFlag {
        int ON = 1;
        int OFF = 0;
    }

    public interface EventTag {
        int CHECKED = 1;
        int UNCHECKED = 2;
    }
}
