package com.selrenor.photolocker.apputil;

import android.content.Context;

import com.selrenor.photolocker.apps.PhFakerApplication;

/**
 * The application context under the name many screens use; it is PhFakerApplication's.
 */
public class AppContextHolder {
    public static Context getContext() {
        return PhFakerApplication.getAppContext();
    }
}
