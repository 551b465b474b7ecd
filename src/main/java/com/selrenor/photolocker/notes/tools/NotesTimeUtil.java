package com.selrenor.photolocker.notes.tools;

import com.selrenor.photolocker.notes.NotesConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the time texts stored in the notes table.
 */
public class NotesTimeUtil {

    public static String dateToStr(Date date) {
        return new SimpleDateFormat(NotesConstants.DATE_PATTERN, Locale.getDefault()).format(date);
    }
}
