/*
 * Reports a step/flag outcome, either a plain result or an error message.
 */
package com.selrenor.photolocker.talentlockers.callbacks;

public interface ResultCallback {
    void onResult(int step, int flag);
    void onError(int step, int flag, String errMsg);
}
