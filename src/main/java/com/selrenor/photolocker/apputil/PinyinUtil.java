package com.selrenor.photolocker.apputil;

import android.icu.text.Transliterator;
import android.os.Build;

/**
 * Latin spelling (pinyin for Chinese) of an app name, for the index letter the app lists sort by.
 * Uses the system's ICU transliterator (Android 10 and later); before that the name is returned
 * as it is.
 */
public class PinyinUtil {

    private static final PinyinUtil INSTANCE = new PinyinUtil();

    private Object transliterator;

    public static PinyinUtil getInstance() {
        return INSTANCE;
    }

    public synchronized String toPinyin(String text) {
        if (text == null) {
            return "";
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return text;
        }
        if (transliterator == null) {
            transliterator = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        return ((Transliterator) transliterator).transliterate(text);
    }
}
