/*
 * An EditText that reports every key event passing through its input connection to an optional
 * listener. It also turns a soft keyboard's single-character deletion into a real backspace key
 * press. onCreateInputConnection wraps the platform connection in a DeleteAwareConnection. That
 * wrapper's deleteSurroundingText(1, 0) sends a DEL down and up pair through sendKeyEvent, which
 * calls the listener and then forwards the event.
 */
package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

import androidx.appcompat.widget.AppCompatEditText;

public class EtTalenter extends AppCompatEditText {

    private View.OnKeyListener softKeyListener = null;

    public EtTalenter(Context context) {
        super(context);
    }

    public EtTalenter(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EtTalenter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {

        InputConnection connection = super.onCreateInputConnection(outAttrs);
        // A new wrapper is built for each connection the keyboard requests, so every input session
        // gets the same delete and listener handling.
        return new DeleteAwareConnection(connection, true);
    }

    public void setSoftKeyListener(OnKeyListener softKeyListener) {
        this.softKeyListener = softKeyListener;
    }

    /**
     * 删除按键
     */
    public class DeleteAwareConnection extends InputConnectionWrapper {

        public DeleteAwareConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // deleteSurroundingText(1, 0) is treated as a backspace key press
            if (beforeLength == 1 && afterLength == 0) {
                // Because of &&, the up event is sent only if the down event was accepted, and the
                // result is true only when both are. Any other deletion, such as (2, 0) or (0, 1),
                // goes straight to the wrapped connection and never reaches the listener.
                boolean res = sendKeyEvent(new KeyEvent(
                        KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        && sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
                        KeyEvent.KEYCODE_DEL));
                return res;

            } else {
                return super.deleteSurroundingText(beforeLength, afterLength);
            }
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The listener's return value is ignored, so it cannot consume the event, and the
            // event still goes on to the wrapped connection.
            if (softKeyListener != null) {
                softKeyListener.onKey(EtTalenter.this, event.getKeyCode(),
                        event);
            }
            return super.sendKeyEvent(event);
        }
    }
}
