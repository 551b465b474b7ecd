/*
 * Answers a WidgetPlPop popup: a touch outside it only hides the popup menu, while a word tap
 * opens ResetActivity with true, then hides the popup menu and the lock window, all using the
 * Context given at construction.
 */
package com.selrenor.photolocker.talentlockers.callbacks;

import android.content.Context;

import com.selrenor.photolocker.components4.activities.ResetActivity;
import com.selrenor.photolocker.controlview.others.WidgetPlPop;
import com.selrenor.photolocker.talentlockers.LockWindowManager;

public class PmCallback implements WidgetPlPop.PopCallback {

    private Context context;

    public PmCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onOutsideTouch() {
        LockWindowManager.getInstance().hidePopMenu(context);
    }

    @Override
    public void onWordClick() {
        ResetActivity.start(context,true);
        LockWindowManager.getInstance().hidePopMenu(context);
        LockWindowManager.getInstance().hideLock(context);
    }
}
