/*
 * Checked exception with a fixed message for a failed shell run.
 */
package com.selrenor.photolocker.apputil.lockerfold;

public class ShellEx extends Exception {
    public ShellEx() {
        super("Shell lose run");
    }
}
