/*
 * Singleton that holds the context and layout config and starts the lock UI. launchLock turns a
 * KnitAllData with an unset lock type into a window lock or an activity lock, depending on overlay
 * permission, and then shows it. The other launch methods open BaseKnitFstActivity with a mode
 * code: 1, 2, 3 for shortcut, or 4 for preview. init must run with a usable config before
 * getConfig returns one.
 */
package com.selrenor.photolocker.talentlockers;

import android.content.Context;
import android.util.Log;

import com.selrenor.photolocker.components4.activities.BaseKnitFstActivity;
import com.selrenor.photolocker.components4.activities.BasicKnitActivity;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.selrenor.photolocker.talentlockers.knitutils.KnitAllData;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.KnitLayoutConfig;
import com.selrenor.photolocker.talentlockers.knitutils.OverlayPermission;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class AppLockManager {
    /**
     * Passed as the mode argument to BaseKnitFstActivity; launchShortcutLock and launchPreviewLock
     * pass 3 and 4 directly.
     */
    public static final int ACTION_FIRST = 1;
    public static final int ACTION_SECOND = 2;

    /**
     * launchLock handles only BASIC and SCREEN_OFF; every other value, including SHORTCUT and
     * NONE, is only logged as an error.
     */
    public static final int LOCK_TYPE_NONE = -1;
    public static final int LOCK_TYPE_BASIC = 1;
    public static final int LOCK_TYPE_SCREEN_OFF = 2;
    public static final int LOCK_TYPE_SHORTCUT = 3;

    /**
     * Source-only annotations with no allowed values declared, so the compiler checks nothing
     * through them.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LockModeDef{}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LockTypeDef{}

    private Context context;

    private KnitLayoutConfig config;


    /**
     * The JVM initializes Holder only when getInstance first reads it, and class initialization is
     * thread-safe, so no locking is needed.
     */
    public static class Holder{
        public static final AppLockManager instance = new AppLockManager();

        private Holder(){
        }
    }

    public static AppLockManager getInstance(){
        return Holder.instance;
    }

    private AppLockManager(){
    }

    /**
     * The context is stored in every case. When config or its windowClasses is null, the previous
     * config is kept and KnitConfig loading and fingerprint setup are skipped.
     */
    public void init(Context context, KnitLayoutConfig config){
        this.context = context;
        if(config == null || config.windowClasses == null){
            return ;
        }

        this.config = config;
        KnitConfig.getInstance().load();
        FingerprintHelper.getInstance().init(context);
    }

    public KnitLayoutConfig getConfig(){
        return this.config;
    }

    public Context getContext() {
        return context;
    }

    public void launchLock(Context context
            , KnitAllData lockObject){

        // 0 means unset. With overlay permission it becomes SCREEN_OFF (window lock), otherwise
        // BASIC (activity lock). The caller's object is changed in place.
        if(lockObject.lockType == 0){
            if(OverlayPermission.hasOverlayPermission(context)){
                lockObject.lockType = LOCK_TYPE_SCREEN_OFF;
            }else{
                lockObject.lockType = LOCK_TYPE_BASIC;
            }
        }

        lockObject.pwdType = KnitConfig.getInstance().getCipherType();

        if(LOCK_TYPE_BASIC  ==  lockObject.lockType){
            BasicKnitActivity.startWithParams(context, lockObject);
        } else if (LOCK_TYPE_SCREEN_OFF == lockObject.lockType) {
            LockWindowManager.getInstance().showLock(context,lockObject );
        } else {
            Log.e("AppLockManager","不支持的lockType类型");
        }
    }

    public void launchFirstAction(ShadowActivity shadowActivity, int type, int requestCode){
        BaseKnitFstActivity.startForResult(shadowActivity, type, AppLockManager.ACTION_FIRST, requestCode);
    }

    public void launchSecondAction(ShadowActivity shadowActivity, int type, int requestCode){
        BaseKnitFstActivity.startForResult(shadowActivity, type, AppLockManager.ACTION_SECOND, requestCode);
    }

    public void launchPreviewLock(ShadowActivity shadowActivity, int type, boolean switchOn){
        BaseKnitFstActivity.start(shadowActivity, type, 4, switchOn);
    }

    public void launchShortcutLock(ShadowActivity shadowActivity, int requestCode){
        int type = KnitConfig.getInstance().getCipherType();
        BaseKnitFstActivity.startForResult(shadowActivity, type, 3, requestCode);
    }
}
