/*
 * True for null, for an empty string, and for a string that is empty after String.trim.
 */
package com.selrenor.photolocker.notes.tools;

/**
 * String 处理工具
 */

public class NotesStrUtil {

    public static boolean isBlank(String stir) {
        return stir == null || stir.trim().length() == 0;
    }
}
