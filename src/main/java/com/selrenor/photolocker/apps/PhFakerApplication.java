package com.selrenor.photolocker.apps;

import android.content.Context;

import com.selrenor.photolocker.apputil.ActivityTracker;
import com.selrenor.photolocker.apputil.ProcessState;
import com.selrenor.photolocker.components4.activities.KnitActivity;
import com.selrenor.photolocker.components4.activities.KnitFstActivity;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.KnitPopWidget;
import com.selrenor.photolocker.talentlockers.knitutils.KnitLayoutConfig;
import com.selrenor.photolocker.talentlockers.knitutils.ScreenClasses;
import com.tencent.shadow.core.runtime.ShadowApplication;

import dao.DaoMaster;
import dao.DaoSession;

/**
 * The application: does the start-up nothing else does (lock configuration, activity tracking,
 * process flags, the vault database) and hands out the application context.
 */
public class PhFakerApplication extends ShadowApplication {
    private static final String VAULT_DB_NAME = "doc_faker.db";
    private static PhFakerApplication instance;
    private DaoSession daoSession;
    private boolean ready;

    public static PhFakerApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context alcContext() {
        return getAppContext();
    }

    public static Context getAlc() {
        return getAppContext();
    }

    public static String getAppString(int resId) {
        return getAppContext().getString(resId);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ProcessState.initProcessFlags(this);
        registerActivityLifecycleCallbacks(new ActivityTracker());
        KnitLayoutConfig config = new KnitLayoutConfig();
        config.windowClasses = new ScreenClasses(KnitActivity.class, KnitFstActivity.class, KnitPopWidget.class);
        AppLockManager.getInstance().init(this, config);
        // The vault's hidden-files table: ImgGenerateHandler takes its DAO from this session.
        daoSession = DaoMaster.newDevSession(this, VAULT_DB_NAME);
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * True once the process is being torn down; FakeCallbackHub then stops sending vault events.
     */
    public boolean isReady() {
        return ready;
    }

    @Override
    public void onTerminate() {
        ready = true;
        super.onTerminate();
    }
}
