/*
 * Holds two fixed lists of fully qualified activity class names, one of launch or splash screens
 * and one of ad screens, both filled once in the static initializer. The constructor capacities
 * are only starting sizes; ArrayList grows past them, so the splash list holds nine entries.
 */
package com.selrenor.photolocker.talentlockers;

import java.util.ArrayList;
import java.util.List;

public class SystemActivityList {
    /**
     * Both lists are public and mutable, so an add or remove by any caller is seen by every
     * reader.
     */
    public static final List<String> SPLASH_ACTIVITIES = new ArrayList<>(1);
    public static final List<String> AD_ACTIVITIES = new ArrayList<>(3);

    static {
        AD_ACTIVITIES.add("com.facebook.ads.AudienceNetworkActivity");
        AD_ACTIVITIES.add("com.google.android.gms.ads.AdActivity");

        SPLASH_ACTIVITIES.add("com.twitter.android.DispatchActivity");
        SPLASH_ACTIVITIES.add("com.twitter.onboarding.ocf.common.OcfModalPlaceholderActivity");
        SPLASH_ACTIVITIES.add("com.twitter.app.onboarding.loading.OcfStartFlowActivity");
        SPLASH_ACTIVITIES.add("com.facebook.katana.app.FacebookSplashScreenActivity");
        SPLASH_ACTIVITIES.add("com.whatsapp.Main");
        SPLASH_ACTIVITIES.add("com.facebook.messenger.splashscreen.MessengerSplashScreenActivity");
        SPLASH_ACTIVITIES.add("com.kakao.talk.activity.SplashActivity");
        SPLASH_ACTIVITIES.add("com.facebook.messaging.auth.LaunchScreenActivity");
        SPLASH_ACTIVITIES.add("jp.naver.line.android.activity.SplashActivity");
    }
}
