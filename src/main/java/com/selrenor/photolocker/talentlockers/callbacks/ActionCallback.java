/*
 * Two-outcome listener; ShortCubeTimer calls onSuccess on detection and onCancel on timeout.
 */
package com.selrenor.photolocker.talentlockers.callbacks;

public interface ActionCallback {
    void onSuccess();
    void onCancel();
}
