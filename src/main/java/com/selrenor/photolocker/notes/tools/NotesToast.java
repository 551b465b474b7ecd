/*
 * Shows a short toast with a string resource's text, using the application context so callers need
 * no activity.
 */
package com.selrenor.photolocker.notes.tools;

import android.widget.Toast;

import com.selrenor.photolocker.apps.PhFakerApplication;

public class NotesToast {

    public  static void showToastShort(int resId){
        Toast.makeText(PhFakerApplication.getAppContext(),PhFakerApplication.getAppContext().getString(resId), Toast.LENGTH_SHORT).show();
    }
}
