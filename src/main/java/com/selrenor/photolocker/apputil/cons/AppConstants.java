/*
 * Computes the device language and country codes once, in a static initializer that runs when the
 * class first loads. PhFakerApplication.getInstance() must already return the application by then.
 */
package com.selrenor.photolocker.apputil.cons;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.tencent.shadow.core.runtime.ShadowApplication;

import java.util.Locale;

public class AppConstants {


    public interface Links {
        String SITE_URL = "https://studio.example/view/home";
    }

    public static String languageCode;
    public static String countryCode;

    static {
        initLanguageCode();
        initCountryCode();
    }

    private static void initCountryCode() {
        // If there is no telephony service or no SIM country, countryCode stays null.
        TelephonyManager local_tm = ((TelephonyManager) ((ShadowApplication) PhFakerApplication.getInstance()).getSystemService(Context.TELEPHONY_SERVICE));
        if (local_tm == null)
            return;
        String tm_country_code = local_tm.getSimCountryIso();
        if (tm_country_code == null)
            return;
        tm_country_code = tm_country_code.toUpperCase();
        // An empty SIM country falls back to the default locale's country, upper-cased.
        if (TextUtils.isEmpty(tm_country_code))
            tm_country_code = Locale.getDefault().getCountry().toUpperCase();
        countryCode = tm_country_code;
    }

    private static void initLanguageCode() {
        // Language comes from the app's resource configuration; an empty one becomes "en".
        languageCode = ((ShadowApplication) PhFakerApplication.getInstance()).getResources().getConfiguration().locale.getLanguage();
        if (TextUtils.isEmpty(languageCode))
            languageCode = "en";
    }

    public static final String PLUGIN_PACKAGE = "com.tencent.shadow.plugin";


}
