package com.selrenor.photolocker.apputil;

import android.widget.EditText;

/**
 * Makes an edit field take its input from the app's own keys only: the cursor stays visible but
 * the system keyboard is not shown when the field gets focus.
 */
public class EditFieldHelper {

    public static void attach(EditText editText) {
        editText.setShowSoftInputOnFocus(false);
        editText.setCursorVisible(true);
    }
}
