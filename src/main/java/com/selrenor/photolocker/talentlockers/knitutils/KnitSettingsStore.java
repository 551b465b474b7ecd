/*
 * Reads and writes lock settings in SharedPreferences. The cipher type, the stored pattern and
 * digit strings, and the boolean options live in one private file reached through AppLockManager's
 * context. A separate status integer lives in another private file, reached through the caller's
 * Context and cached in a static field. loadSettings builds a fresh KnitSettings from the first
 * file. Each setter writes one key with apply(), which updates the in-memory preferences at once
 * and saves to disk in the background. KnitConfig keeps its cached snapshot in step with these
 * writes.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import android.content.Context;
import android.content.SharedPreferences;

import com.selrenor.photolocker.talentlockers.AppLockManager;

/**
 * 描述 : 获取（存放）存在 sharedPreferences 里的 密码
 */

public class KnitSettingsStore {

    private static final String SHARE_TITLE_PREFS = "the_one_shre_title";

    private static final String SHARE_INNER_PREFS = "the_one_in_shre_title";

    private static final String CIPHER_TYPE_KEY = "the_one_now_copher";
    private static final String CIPHER_CANVAS_KEY = "the_one_cipher_canva";
    private static final String CIPHER_DIGIT_KEY = "the_one_cipher_digit";
    private static final String CIPHER_FINISHED_KEY = "the_one_cipher_fin";
    private static final String KNIT_VIBRATE_KEY = "the_one_knit_vib";
    private static final String APP_BORN_KEY = "the_one_app_born";
    private static final String INVIS_CANVAS_KEY = "the_one_invis_canva";
    private static final String KNIT_STATUS_KEY = "the_one_knit_stat";
    private static final String FIN_US_KEY = "the_one_fin_us";
    private static final String FIN_YOU_KEY = "the_one_fin_you";

    /**
     * Zero means not yet read: getKnitStatus loads from storage while this is 0. An absent key
     * caches -1, but a stored 0 is read again on every call.
     */
    private static int cachedKnitStatus;

    public static int getKnitStatus(Context context) {

        if (cachedKnitStatus == 0) {
            // This file comes from the Context passed in, not from AppLockManager's context,
            // unlike the cipher settings.
            SharedPreferences prefs = getLocalPrefs(context);
            cachedKnitStatus = prefs.getInt(KNIT_STATUS_KEY, -1);
        }
        return cachedKnitStatus;
    }

    /**
     * 获取KnitSettings
     */

    public static KnitSettings loadSettings() {
        KnitSettings settings = new KnitSettings();
        SharedPreferences prefs = getSharedPrefs();
        // With no saved type this loads 2, not the KnitSettings field default of 1.
        settings.cipherType = prefs.getInt(CIPHER_TYPE_KEY, 2);
        settings.cipherCanvas = prefs.getString(CIPHER_CANVAS_KEY, "");
        settings.cipherDigit = prefs.getString(CIPHER_DIGIT_KEY, "");
        // The defaults here mirror the KnitSettings field defaults, so an empty file gives no
        // secrets, vibration on and appBorn on.
        settings.cipherFinished = prefs.getBoolean(CIPHER_FINISHED_KEY, false);

        settings.finUs = prefs.getBoolean(FIN_US_KEY, false);
        settings.finYou = prefs.getBoolean(FIN_YOU_KEY, false);

        settings.knitVibrate = prefs.getBoolean(KNIT_VIBRATE_KEY, true);
        settings.appBorn = prefs.getBoolean(APP_BORN_KEY, true);
        settings.invisCanvas = prefs.getBoolean(INVIS_CANVAS_KEY, false);

        return settings;
    }

    /**
     * 本地 的 sharedPreference
     *
     * @param context 输入Context参数
     * @return 返回对应的本地sharedPreference
     */
    private static SharedPreferences getLocalPrefs(Context context) {
        return context.getSharedPreferences(SHARE_INNER_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * @return 返回对应的sharedPreference
     */
    private static SharedPreferences getSharedPrefs() {
        // AppLockManager must already hold a context, since every cipher read and write goes
        // through this lookup.
        return AppLockManager.getInstance().getContext().getSharedPreferences(SHARE_TITLE_PREFS, Context.MODE_PRIVATE);
    }

    /**
     * 把knitStat 存进去
     *
     * @param knitStat 状态值
     * @param context  用于获取本地 sharedPreference
     */
    public static void setKnitStatus(int knitStat, Context context) {
        // The cache is updated before the write, so a following getKnitStatus returns the new
        // value without reading storage.
        cachedKnitStatus = knitStat;
        getLocalPrefs(context).edit().putInt(KNIT_STATUS_KEY, knitStat).apply();
    }


    public static void setCipherCanvas(String canvas) {
        // Writes only to storage; KnitConfig's snapshot changes only when the write goes through
        // KnitConfig.setCipherCanvas.
        getSharedPrefs().edit().putString(CIPHER_CANVAS_KEY, canvas).apply();
    }


    public static void setCipherDigit(String digit) {
        getSharedPrefs().edit().putString(CIPHER_DIGIT_KEY, digit).apply();
    }

    public static void setInvisCanvas(boolean visib) {
        getSharedPrefs().edit().putBoolean(INVIS_CANVAS_KEY, visib).apply();
    }

    public static void setCipherType(int type) {
        getSharedPrefs().edit().putInt(CIPHER_TYPE_KEY, type).apply();

    }

    public static void setKnitVibrate(boolean vib) {
        getSharedPrefs().edit().putBoolean(KNIT_VIBRATE_KEY, vib).apply();
    }


    public static void setFinUs(boolean fin_us) {
        getSharedPrefs().edit().putBoolean(FIN_US_KEY, fin_us).apply();
    }


    public static void setAppBorn(boolean app_born) {
        getSharedPrefs().edit().putBoolean(APP_BORN_KEY, app_born).apply();
    }
}
