/*
 * ResultCallback that is also told of step changes and step resets.
 */
package com.selrenor.photolocker.talentlockers.callbacks;

public interface StepCallback extends ResultCallback {
    void onStepChanged(int nowStep);
    void onStepReset();
}
