/*
 * Defines the callbacks for view clicks, activity and fragment lifecycle steps, and raw Bundles,
 * each reported with string arguments. ShadowHost.setHostListener hands an implementation to
 * ShadowManager.
 */
package com.tencent.shadow.wrapper;

import android.os.Bundle;

public interface IHostListener {
    /**
     * Codes 0 through 14 have the same values as IStubListener's constants of the same names, and
     * no method here takes a code as a parameter.
     */
    int EVENT_CODE_0 = 0;
    int EVENT_CODE_1 = 1;
    int EVENT_CODE_2 = 2;
    int EVENT_CODE_3 = 3;
    int EVENT_CODE_4 = 4;
    int EVENT_CODE_5 = 5;
    int EVENT_CODE_6 = 6;
    int EVENT_CODE_7 = 7;
    int EVENT_CODE_8 = 8;
    int EVENT_CODE_9 = 9;
    int EVENT_CODE_10 = 10;
    int EVENT_CODE_11 = 11;
    int EVENT_CODE_12 = 12;
    int EVENT_CODE_13 = 13;
    int EVENT_CODE_14 = 14;

    /**
     * Same shape as IStubListener.onViewClick, where the four strings are named activityName,
     * pluginKey, tag and clazz.
     */
    void onViewClick(String str, String str2, String str3, String str4);

    void onActivityCreate(String str, String str2);

    void onActivityStart(String str, String str2);

    void onActivityResume(String str, String str2);

    void onActivityDestroy(String str, String str2);

    void onActivityPause(String str, String str2);

    void onActivityStop(String str, String str2);

    void onBundle(Bundle bundle);

    /**
     * Fragment callbacks take one more string than activity callbacks, as fragmentTag does in
     * IStubListener.
     */
    void onFragmentCreate(String str, String str2, String str3);

    void onFragmentDestroy(String str, String str2, String str3);

    void onFragmentDestroyView(String str, String str2, String str3);

    void onFragmentPause(String str, String str2, String str3);

    void onFragmentResume(String str, String str2, String str3);

    void onFragmentStart(String str, String str2, String str3);

    void onFragmentStop(String str, String str2, String str3);

    void onFragmentViewCreated(String str, String str2, String str3);
}
