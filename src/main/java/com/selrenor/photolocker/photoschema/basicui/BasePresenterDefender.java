/*
 * Contract for routing registration, view binding, the launch intent, lifecycle calls and activity
 * results to a group of presenters; BaseDefender implements it.
 */
package com.selrenor.photolocker.photoschema.basicui;

import android.content.Intent;

public interface BasePresenterDefender {
    void makeViewBind(ILockerUI widget);

    void makeIntentBuild(Intent intent);

    void makeViewBegin();

    void makeViewVis();

    void makeViewInVis();

    void makeViewSt();

    void makeViewKill();

    void postOnePre(BasePresenter... pres);

    void postTheReq(int requestCode, int resultCode, Intent data);
}
