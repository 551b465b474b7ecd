package com.selrenor.photolocker.controlview.photofaker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Base of the calculator's input line: an edit field that takes text at the cursor and hands out
 * its plain contents.
 */
public class EtResize extends AppCompatEditText {

    /**
     * Listener type of the views that follow the input line's text size.
     */
    public interface ResizeListener {
    }

    public EtResize(Context context) {
        super(context);
    }

    public EtResize(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Puts the text in at the cursor, replacing any selection.
     */
    public void insertText(String text) {
        int start = Math.max(0, getSelectionStart());
        int end = Math.max(0, getSelectionEnd());
        getText().replace(Math.min(start, end), Math.max(start, end), text);
    }

    public String getCleanText() {
        return getText().toString();
    }
}
