/*
 * Static accessors for two values kept in SharedPrefsHelper: an integer under knit_date_of, read
 * with a fallback from the caller, and a boolean under knit_fst_faker, read with false as its
 * fallback.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import prefs.SharedPrefsHelper;

public class KnitFlags {

    private static final String KEY_DATE_OF = "knit_date_of";

    private static final String KEY_FST_FAKER = "knit_fst_faker";

    public static int getDateOf(int defVal) {
        return SharedPrefsHelper.getInt(KEY_DATE_OF, defVal);
    }

    public static void setDateOf(int dateOf) {
        SharedPrefsHelper.putInt(KEY_DATE_OF, dateOf);
    }

    public static boolean isFstFaker() {
        return SharedPrefsHelper.getBoolean(KEY_FST_FAKER, false);
    }

    public static void setFstFaker(boolean isFstFaker) {
        SharedPrefsHelper.putBoolean(KEY_FST_FAKER, isFstFaker);
    }

}
