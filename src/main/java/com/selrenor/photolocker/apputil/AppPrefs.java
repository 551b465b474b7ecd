package com.selrenor.photolocker.apputil;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.tencent.shadow.plugin.ConvertUtil;

import prefs.SharedPrefsHelper;

public class AppPrefs {

    private static final String willMainLogoKey = "WILL_MAIN_LOGO";
    private static final String willSpInterKey = "WILL_SP_INTER";
    private static final String canShowKnitKey = "CAN_SHOW_KNIT";
    private static final String canFakerInterKey = "CAN_FAKER_INTER";
    private static final String canShowFakerOpenKey = "CAN_SHOW_FAKER_OPEN";
    private static final String canShowFakerAdKey = "CAN_SHOW_FAKER_AD";
    private static final String fakerAdTitleKey = "FAKER_AD_TITLE";
    private static final String fakerAdContentKey = "FAKER_AD_CONTENT";
    private static final String fakerAdLinkKey = "FAKER_AD_LINK";
    private static final String fakerAdCoverKey = "FAKER_AD_COVER";
    private static final String fakerNativeShowKey = "FAKER_NATIVE_SHOW";
    private static final String fakerPickedLanKey = "FAKER_PICKED_LAN";
    private static final String getBaseIdKey = "GET_BASE_ID";
    private static final String firstInitFinishKey = "key_first_init_finish";
    private static final String retrieveEmailKey = "key_retrieve_email";
    private static final String targetLinkKey = "key_target_link";
    private static final String targetContentKey = "key_target_content";
    private static final String securityEmailTabDotKey = "key_security_email_tab_dot";
    private static final String proPassKey = "key_pro_pass";
    private static final String sdcardRootKey = "check_sdcard_root_key";
    private static final String hideAppTryBeforeKey = "key_has_hide_app_try_before";
    private static final String videoColumeLastStateKey = "video_colume_last_state";
    private static final String selfieSaveDataKey = "key_selfie_save_data";
    private static final String intruderSelfieSwitchKey = "key_intruder_selfie_switch";
    private static final String showSelfieTipsDialogKey = "key_show_selfie_tips_dialog";
    private static final String enableDisguiseKey = "key_enable_disguise";
    private static final String disguiseBeforeKey = "key_disguise_before";
    private static final String hasRateKey = "KEY_HASRATE";
    private static final String ratingDayKey = "KEY_RATING_DAY";
    private static final String initTimeKey = "KEY_INIT_TIME";
    private static final String enterTimesKey = "KEY_ENTER_TIMES";
    private static final String passProKey = "KEY_PASS_PRO";
    private static final String postTypeKey = "POST_TYPE";
    private static final String postPackNameKey = "POST_PACKNAME";
    private static final String cyIntervalKey = "CY_INTERVAL";
    private static final String interBeforeDateKey = "INTER_BEFORE_DATE";
    private static final String willShowNativeHomeKey = "WILL_SHOW_NATIVE_HOME";
    private static final String willShowNativeSetKey = "WILL_SHOW_NATIVE_SET";
    private static final String willShowNativeCubeKey = "WILL_SHOW_NATIVE_CUBE";

    public static boolean isWillMainLogo() {
        return SharedPrefsHelper.getBoolean(willMainLogoKey, true);
    }

    public static void setWillMainLogo(boolean willMainLogo) {
        SharedPrefsHelper.putBoolean(willMainLogoKey, willMainLogo);
    }

    public static boolean isWillSpInter() {
        return SharedPrefsHelper.getBoolean(willSpInterKey, true);
    }

    public static void setWillSpInter(boolean willSpInter) {
        SharedPrefsHelper.putBoolean(willSpInterKey, willSpInter);
    }

    public static boolean isCanShowKnit() {
        return SharedPrefsHelper.getBoolean(canShowKnitKey, true);
    }

    public static void setCanShowKnit(boolean canShowKnit) {
        SharedPrefsHelper.putBoolean(canShowKnitKey, canShowKnit);
    }

    public static boolean isCanFakerInter() {
        return SharedPrefsHelper.getBoolean(canFakerInterKey, true);
    }

    public static void setCanFakerInter(boolean canFakerInter) {
        SharedPrefsHelper.putBoolean(canFakerInterKey, canFakerInter);
    }

    public static boolean isCanShowFakerOpen() {
        return SharedPrefsHelper.getBoolean(canShowFakerOpenKey, true);
    }

    public static void setCanShowFakerOpen(boolean canShowFakerOpen) {
        SharedPrefsHelper.putBoolean(canShowFakerOpenKey, canShowFakerOpen);
    }

    public static int getCanShowFakerAd() {
        return SharedPrefsHelper.getInt(canShowFakerAdKey, 0);
    }

    public static void setCanShowFakerAd(int canShowFakerAd) {
        SharedPrefsHelper.putInt(canShowFakerAdKey, canShowFakerAd);
    }

    public static void setFakerAdTitle(String title) {
        SharedPrefsHelper.putString(fakerAdTitleKey, title);
    }

    public static String getFakerAdTitle() {
        return SharedPrefsHelper.getString(fakerAdTitleKey, "");
    }

    public static void setFakerAdContent(String title) {
        SharedPrefsHelper.putString(fakerAdContentKey, title);
    }

    public static String getFakerAdContent() {
        return SharedPrefsHelper.getString(fakerAdContentKey, "");
    }

    public static void setFakerAdLink(String link) {
        SharedPrefsHelper.putString(fakerAdLinkKey, link);
    }

    public static String getFakerAdLink() {
        return SharedPrefsHelper.getString(fakerAdLinkKey, "");
    }

    public static void setFakerAdCover(String cover) {
        SharedPrefsHelper.putString(fakerAdCoverKey, cover);
    }

    public static String getFakerAdCover() {
        return SharedPrefsHelper.getString(fakerAdCoverKey, "");
    }

    public static boolean isFakerNativeShow() {
        return SharedPrefsHelper.getBoolean(fakerNativeShowKey, false);
    }

    public static void setFakerNativeShow(boolean fakerNativeShow) {
        SharedPrefsHelper.putBoolean(fakerNativeShowKey, fakerNativeShow);
    }

    public static int getFakerPickedLan() {
        return SharedPrefsHelper.getInt(fakerPickedLanKey, 0);
    }

    public static void setFakerPickedLan(int fakerPickedLan) {
        SharedPrefsHelper.putInt(fakerPickedLanKey, fakerPickedLan);
    }

    public static void setBaseId(boolean getBaseId) {
        SharedPrefsHelper.putBoolean(getBaseIdKey, getBaseId);
    }

    public static boolean isBaseId() {
        return SharedPrefsHelper.getBoolean(getBaseIdKey, true);
    }

    public static void setFirstInitFinish(boolean firstInitFinish) {
        SharedPrefsHelper.putBoolean(firstInitFinishKey, firstInitFinish);
    }

    public static boolean isFirstInitFinish() {
        return SharedPrefsHelper.getBoolean(firstInitFinishKey, false);
    }

    public static void setRetrieveEmail(String retrieveEmail) {
        SharedPrefsHelper.putString(retrieveEmailKey, retrieveEmail);
    }

    public static String getRetrieveEmail() {
        return SharedPrefsHelper.getString(retrieveEmailKey, "");
    }

    public static void setTargetLink(String targetLink) {
        SharedPrefsHelper.putString(targetLinkKey, targetLink);
    }

    public static String getTargetLink() {
        // Unset, the code server is the one the app's target_link string names.
        return SharedPrefsHelper.getString(targetLinkKey, PhFakerApplication.getAppContext().getString(cn.mhonor.ntwmrxb.R.string.target_link));
    }

    public static void setTargetContent(String targetContent) {
        SharedPrefsHelper.putString(targetContentKey, targetContent);
    }

    public static String getTargetContent() {
        return SharedPrefsHelper.getString(targetContentKey, "");
    }

    public static void clearSecurityEmailTabDot() {
        SharedPrefsHelper.putBoolean(securityEmailTabDotKey, false);
    }

    public static boolean isSecurityEmailTabDot() {
        return SharedPrefsHelper.getBoolean(securityEmailTabDotKey, true);
    }

    public static void setProPass(String proPass) {
        SharedPrefsHelper.putString(passProKey, Md5Utils.md5(proPass));
    }

    public static String getProPass() {
        return SharedPrefsHelper.getString(passProKey, "");
    }

    public static void clearProPass() {
        SharedPrefsHelper.putBoolean(proPassKey, false);
    }

    public static boolean isProPass() {
        return SharedPrefsHelper.getBoolean(proPassKey, true);
    }

    /**
     * 获取 sdcard 根目录的 key 值，存放在默认的 SharedPreferences 中
     * <p>
     * 兼容旧版本保存在 key = "e" 的数据，将其转存到新的 key 下
     */
    public static String getSdcardRootKeyValue() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PhFakerApplication.getAppContext());
        String sRoot = sharedPreferences.getString(sdcardRootKey, "");
        if (TextUtils.isEmpty(sRoot)) {
            // 兼容之前保存在 key = "e" 的值，统一复制到一个地方
            sRoot = sharedPreferences.getString("e", "");
            if (!TextUtils.isEmpty(sRoot)) {
                sharedPreferences.edit().putString(sdcardRootKey, sRoot).apply();
            }
        }
        return sRoot;
    }

    public static boolean isHideAppTryBefore() {
        return SharedPrefsHelper.getBoolean(hideAppTryBeforeKey, false);
    }

    public static void setHideAppTryBefore(boolean tryBefore) {
        SharedPrefsHelper.putBoolean(hideAppTryBeforeKey, tryBefore);
    }

    public static boolean isVideoColumeLastState() {
        return SharedPrefsHelper.getBoolean(videoColumeLastStateKey, false);
    }

    public static void setVideoColumeLastState(boolean state) {
        SharedPrefsHelper.putBoolean(videoColumeLastStateKey, state);
    }

    public static void setSelfieSaveData(String selfieSaveData) {
        SharedPrefsHelper.putString(selfieSaveDataKey, selfieSaveData);
    }

    public static String getSelfieSaveData() {
        return SharedPrefsHelper.getString(selfieSaveDataKey, "");
    }

    public static void setIntruderSelfieSwitch(boolean intruderSelfieSwitch) {
        SharedPrefsHelper.putBoolean(intruderSelfieSwitchKey, intruderSelfieSwitch);
    }

    public static boolean isIntruderSelfieSwitch() {
        return SharedPrefsHelper.getBoolean(intruderSelfieSwitchKey, false);
    }

    public static void setShowSelfieTipsDialog(boolean showSelfieTipsDialog) {
        SharedPrefsHelper.putBoolean(showSelfieTipsDialogKey, showSelfieTipsDialog);
    }

    public static boolean isShowSelfieTipsDialog() {
        return SharedPrefsHelper.getBoolean(showSelfieTipsDialogKey, false);
    }

    public static void setEnableDisguise(boolean enableDisguise) {
        SharedPrefsHelper.putBoolean(enableDisguiseKey, enableDisguise);
    }

    public static boolean isEnableDisguise() {
        return SharedPrefsHelper.getBoolean(enableDisguiseKey, false);
    }

    public static void setDisguiseBefore(boolean disguiseBefore) {
        SharedPrefsHelper.putBoolean(disguiseBeforeKey, disguiseBefore);
    }

    public static boolean isDisguiseBefore() {
        return SharedPrefsHelper.getBoolean(disguiseBeforeKey, false);
    }

    public static void setHasRate(boolean hasRate) {
        SharedPrefsHelper.putBoolean(hasRateKey, hasRate);
    }

    public static boolean isHasRate() {
        return SharedPrefsHelper.getBoolean(hasRateKey, false);
    }

    public static void setRatingDay(long ratingDay) {
        SharedPrefsHelper.putLong(ratingDayKey, ratingDay);
    }

    public static long getRatingDay() {
        return SharedPrefsHelper.getLong(ratingDayKey, 0L);
    }

    public static void setInitTime(long initTime) {
        SharedPrefsHelper.putLong(initTimeKey, initTime);
    }

    public static long getInitTime() {
        return SharedPrefsHelper.getLong(initTimeKey, System.currentTimeMillis());
    }

    public static void setEnterTimes(int enterTimes) {
        SharedPrefsHelper.putInt(enterTimesKey, enterTimes);
    }

    public static int getEnterTimes() {
        return SharedPrefsHelper.getInt(enterTimesKey, 0);
    }

    public static void setPostType(int postType) {
        SharedPrefsHelper.putInt(postTypeKey, postType);
    }

    public static int getPostType() {
        return SharedPrefsHelper.getInt(postTypeKey, -1);
    }

    public static void setPostPackName(String packName) {
        SharedPrefsHelper.putString(postPackNameKey, packName);
    }

    public static String getPostPackName() {
        return SharedPrefsHelper.getString(postPackNameKey, ConvertUtil.convert("com.tencent.shadow.plugin"));
    }

    public static void setCyInterval(int cyInterval) {
        SharedPrefsHelper.putInt(cyIntervalKey, cyInterval);
    }

    public static int getCyInterval() {
        return SharedPrefsHelper.getInt(cyIntervalKey, 1);
    }

    public static void setInterBeforeDate(long s) {
        SharedPrefsHelper.putLong(interBeforeDateKey, s);
    }

    public static long getInterBeforeDate() {
        return SharedPrefsHelper.getLong(interBeforeDateKey, 0L);
    }

    public static boolean isWillShowNativeHome() {
        return SharedPrefsHelper.getBoolean(willShowNativeHomeKey, true);
    }

    public static void setWillShowNativeHome(boolean willShow) {
        SharedPrefsHelper.putBoolean(willShowNativeHomeKey, willShow);
    }

    public static boolean isWillShowNativeSet() {
        return SharedPrefsHelper.getBoolean(willShowNativeSetKey, true);
    }

    public static void setWillShowNativeSet(boolean willShow) {
        SharedPrefsHelper.putBoolean(willShowNativeSetKey, willShow);
    }


    public static boolean isWillShowNativeCube() {
        return SharedPrefsHelper.getBoolean(willShowNativeCubeKey, true);
    }

    public static void setWillShowNativeCube(boolean willShow) {
        SharedPrefsHelper.putBoolean(willShowNativeCubeKey, willShow);
    }
}
