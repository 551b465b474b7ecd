// Stand-in for com.hjq.language's MultiLanguages (here under the name the code calls, e_2), which is not served:
// keeps the app language the user picked and applies it to each context that an activity attaches.
// a = attach, b = clear the app language (follow the system), n = set the app language; b and n tell whether it changed.
package com.hjq.language;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;

import java.util.Locale;

public class e_2 {
    private static final String PREFS = "language_setting";
    private static final String KEY_TAG = "key_language_tag";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Locale savedLocale(Context context) {
        String tag = prefs(context).getString(KEY_TAG, null);
        return TextUtils.isEmpty(tag) ? null : Locale.forLanguageTag(tag);
    }

    public static Context a(Context base) {
        Locale locale = savedLocale(base);
        if (locale == null) {
            return base;
        }
        Configuration config = new Configuration(base.getResources().getConfiguration());
        config.setLocale(locale);
        return base.createConfigurationContext(config);
    }

    public static boolean b(Context context) {
        boolean changed = savedLocale(context) != null;
        prefs(context).edit().remove(KEY_TAG).apply();
        return changed;
    }

    public static boolean n(Context context, Locale locale) {
        boolean changed = !locale.equals(savedLocale(context));
        prefs(context).edit().putString(KEY_TAG, locale.toLanguageTag()).apply();
        return changed;
    }
}
