package com.selrenor.photolocker.talentlockers.knitutils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

import prefs.SharedPrefsHelper;

/**
 * Flags and values of the lock and the notification box kept through SharedPrefsHelper. The two
 * package maps are stored as JSON and read as null when nothing is stored.
 */
public class ShortCubePrefs {

    private static final String KEY_KNIT_BORN = "short_c_knit_born";
    private static final String KEY_SHOW_LENGTH = "short_c_show_length";
    private static final String KEY_ORIGIN_KNIT_MAP = "short_c_origin_knit_map";
    private static final String KEY_ONE_USE_DATE = "short_c_one_use_date";
    private static final String KEY_WINDOW_DATE = "short_c_window_date";
    private static final String KEY_MIND_APK_MAP = "short_c_mind_apk_map";

    public static void setKnitBorn(boolean born) {
        SharedPrefsHelper.putBoolean(KEY_KNIT_BORN, born);
    }

    public static boolean isKnitBorn() {
        return SharedPrefsHelper.getBoolean(KEY_KNIT_BORN, false);
    }

    /**
     * Counts how often the box was emptied.
     */
    public static void incrementShowLength() {
        SharedPrefsHelper.putInt(KEY_SHOW_LENGTH, SharedPrefsHelper.getInt(KEY_SHOW_LENGTH, 0) + 1);
    }

    public static HashMap<String, String> getOriginKnitMap() {
        return getMap(KEY_ORIGIN_KNIT_MAP);
    }

    public static boolean isOneUseDate() {
        return SharedPrefsHelper.getBoolean(KEY_ONE_USE_DATE, true);
    }

    public static void setOneUseDate(boolean oneUse) {
        SharedPrefsHelper.putBoolean(KEY_ONE_USE_DATE, oneUse);
    }

    public static long getWindowDate() {
        return SharedPrefsHelper.getLong(KEY_WINDOW_DATE, 0L);
    }

    public static void setWindowDate(long date) {
        SharedPrefsHelper.putLong(KEY_WINDOW_DATE, date);
    }

    public static HashMap<String, String> getMindApkMap() {
        return getMap(KEY_MIND_APK_MAP);
    }

    private static HashMap<String, String> getMap(String key) {
        String json = SharedPrefsHelper.getString(key, "");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return new Gson().fromJson(json, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }
}
