package com.selrenor.photolocker.photoschema.basicui;

import android.content.Intent;

/**
 * Lifecycle hooks a presenter receives from its screen through BasePresenterDefender.
 */
public interface IPresenter {
    void fixBegin();

    void fixVis();

    void fixInVis();

    void fixEnd();

    void fixKill();

    void buildIntent(Intent intent);

    void fixTheRes(int requestCode, int resultCode, Intent data);
}
