/*
 * Infers when the soft keyboard appears or goes away from changes in the height of the window's
 * visible frame, checked on every global layout of the activity's decor view. The first check only
 * records a baseline height. After that, a drop of more than 200 pixels is reported as shown and a
 * rise of more than 200 pixels as hidden, each with the size of the change. The layout listener is
 * a method reference that is not stored, so this class never removes it.
 */
package com.selrenor.photolocker.apputil;

import android.graphics.Rect;
import android.view.View;

import com.tencent.shadow.core.runtime.ShadowActivity;

public class KeyboardHeightWatcher {

    private View decorView;

    private KeyboardHeightListener listener;


    /**
     * Zero means no baseline has been recorded yet.
     */
    public int previousHeight;

    public KeyboardHeightWatcher(ShadowActivity act) {
        decorView = act.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(this::checkKeyboardHeight);
    }

    private void checkKeyboardHeight() {
        Rect rect = new Rect();
        decorView.getWindowVisibleDisplayFrame(rect);
        int currentHeight = rect.height();
        if (previousHeight == 0) {
            previousHeight = currentHeight;
            return;
        }
        if (previousHeight != currentHeight) {
            // Example: baseline 2000 and current 1200 gives 800, which exceeds 200, so
            // onKeyboardShown(800) is called and 1200 becomes the baseline; a change of 200 or
            // less leaves the baseline as it was.
            if (previousHeight - currentHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardShown(previousHeight - currentHeight);
                }
                // The baseline moves even when no listener is set, so a later listener is compared
                // against the current height.
                previousHeight = currentHeight;
            } else if (currentHeight - previousHeight > 200) {
                if (listener != null) {
                    listener.onKeyboardHidden(currentHeight - previousHeight);
                }
                previousHeight = currentHeight;
            }
        }
    }

    public static void attach(ShadowActivity act, KeyboardHeightListener listener) {
        // The observer is registered in the constructor before the listener is set; a layout pass
        // in between only updates the baseline, because of the null checks.
        new KeyboardHeightWatcher(act).setListener(listener);
    }

    public interface KeyboardHeightListener {
        void onKeyboardShown(int height);
        void onKeyboardHidden(int height);
    }

    private void setListener(KeyboardHeightListener listener) {
        this.listener = listener;
    }
}
