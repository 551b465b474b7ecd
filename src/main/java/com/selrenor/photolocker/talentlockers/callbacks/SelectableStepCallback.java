/*
 * StepCallback that is also told which step was selected.
 */
package com.selrenor.photolocker.talentlockers.callbacks;

public interface SelectableStepCallback extends StepCallback {
    void onStepSelected(int selectedStep);
}
