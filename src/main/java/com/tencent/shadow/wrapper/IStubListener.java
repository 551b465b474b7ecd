/*
 * Defines the callbacks for activity lifecycle, fragment lifecycle and view-click events, each
 * tagged with an activity name and a plugin key, plus a separate Bundle channel. An implementation
 * is registered with ShadowManager through ShadowHost.setStubListener. Fifteen codes, 0 to 14, are
 * declared as constants, but no method takes one as an argument.
 */
package com.tencent.shadow.wrapper;

import android.os.Bundle;

public interface IStubListener {
    public static final int EVENT_CODE_0 = 0;
    public static final int EVENT_CODE_1 = 1;
    public static final int EVENT_CODE_2 = 2;

    public static final int EVENT_CODE_3 = 3;
    public static final int EVENT_CODE_4 = 4;
    public static final int EVENT_CODE_5 = 5;
    public static final int EVENT_CODE_6 = 6;
    public static final int EVENT_CODE_7 = 7;
    public static final int EVENT_CODE_8 = 8;

    public static final int EVENT_CODE_9 = 9;
    public static final int EVENT_CODE_10 = 10;
    public static final int EVENT_CODE_11 = 11;
    public static final int EVENT_CODE_12 = 12;
    public static final int EVENT_CODE_13 = 13;
    public static final int EVENT_CODE_14 = 14;

    /**
     * Click events add a tag and a class name to the activity name and plugin key.
     */
    void onViewClick(String activityName, String pluginKey, String tag, String clazz);

    void onActivityCreate(String activityName, String pluginKey);

    void onActivityStart(String activityName, String pluginKey);

    void onActivityPause(String activityName, String pluginKey);

    void onActivityResume(String activityName, String pluginKey);

    void onActivityStop(String activityName, String pluginKey);

    void onActivityDestroy(String activityName, String pluginKey);

    /**
     * Fragment callbacks add the fragment's tag, so several fragments inside one activity can be
     * told apart.
     */
    void onFragmentCreate(String activityName, String pluginKey, String fragmentTag);

    void onFragmentStart(String activityName, String pluginKey, String fragmentTag);

    void onFragmentResume(String activityName, String pluginKey, String fragmentTag);

    void onFragmentPause(String activityName, String pluginKey, String fragmentTag);

    void onFragmentStop(String activityName, String pluginKey, String fragmentTag);

    void onFragmentDestroyView(String activityName, String pluginKey, String fragmentTag);

    void onFragmentDestroy(String activityName, String pluginKey, String fragmentTag);

    void onFragmentViewCreated(String activityName, String pluginKey, String fragmentTag);

    /**
     * Carries only a Bundle, with no activity name or plugin key, so any identifying data has to
     * travel inside it.
     */
    void onBundle(Bundle bundle);
}
