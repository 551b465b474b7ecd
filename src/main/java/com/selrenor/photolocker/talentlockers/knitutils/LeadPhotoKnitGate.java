package com.selrenor.photolocker.talentlockers.knitutils;

import android.app.Activity;
import android.content.Intent;

import com.selrenor.photolocker.components4.activities.LeadPhotoKnitActivity;

/**
 * The first time the app lock is turned on, the lead screen (LeadPhotoKnitActivity) comes first.
 */
public class LeadPhotoKnitGate {

    /**
     * True when the lead screen was opened, so the caller stops there.
     */
    public static boolean startLeadPhotoFlow(Activity activity) {
        if (ShortCubePrefs.isKnitBorn()) {
            return false;
        }
        activity.startActivity(new Intent(activity, LeadPhotoKnitActivity.class));
        return true;
    }
}
