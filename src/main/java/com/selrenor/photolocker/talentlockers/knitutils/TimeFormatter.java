package com.selrenor.photolocker.talentlockers.knitutils;

import android.content.Context;
import android.text.format.DateFormat;
import android.text.format.DateUtils;

import java.util.Date;

/**
 * Time of a kept notification: the clock time for today, the date otherwise, in the device's
 * formats.
 */
public class TimeFormatter {

    public static String formatRecentTime(long time, Context context) {
        Date date = new Date(time);
        if (DateUtils.isToday(time)) {
            return DateFormat.getTimeFormat(context).format(date);
        }
        return DateFormat.getDateFormat(context).format(date);
    }
}
