package com.selrenor.photolocker.apputil;

import android.util.Patterns;

/**
 * Checks the form of the retrieve e-mail address.
 */
public class PasswordValidator {

    public boolean isValid(String text) {
        return text != null && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
