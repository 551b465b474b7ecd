/*
 * Keeps presenters in registration order, and each dispatch method walks that list and calls the
 * matching presenter hook, so presenters are notified in the order they were added. BaseActivity
 * creates one through create and drives it from its lifecycle.
 */
package com.selrenor.photolocker.photoschema.basicui;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class BaseDefender implements BasePresenterDefender {
    private List<BasePresenter> basePresenters;

    public BaseDefender() {
        basePresenters = new ArrayList<>();
    }

    public static BasePresenterDefender create() {
        return new BaseDefender();
    }

    @Override
    public void makeIntentBuild(Intent intent) {
        for (BasePresenter pre : basePresenters) {
            pre.buildIntent(intent);
        }
    }

    @Override
    public void makeViewBegin() {
        for (BasePresenter pre : basePresenters) {
            pre.fixBegin();
        }
    }

    @Override
    public void makeViewBind(ILockerUI widget) {
        // A null view is ignored. Presenters already bound to this exact instance (checked by
        // identity) are skipped, and all others are rebound to it.
        if (widget == null) {
            return;
        }
        for (BasePresenter pre : basePresenters) {
            if (pre.getRootWidget() == widget) {
                continue;
            }
            pre.widgetAttach(widget);
        }
    }

    @Override
    public void makeViewInVis() {
        for (BasePresenter pre : basePresenters) {
            pre.fixInVis();
        }
    }

    @Override
    public void makeViewKill() {
        for (BasePresenter pre : basePresenters) {
            pre.fixKill();
        }
    }

    @Override
    public void makeViewSt() {
        for (BasePresenter pre : basePresenters) {
            pre.fixEnd();
        }
    }

    @Override
    public void makeViewVis() {
        for (BasePresenter pre : basePresenters) {
            pre.fixVis();
        }
    }

    @Override
    public void postOnePre(BasePresenter... pres) {
        for (BasePresenter pre : pres) {
            if (pre == null) {
                continue;
            }
            if (basePresenters.contains(pre)) {
                continue;
            }
            basePresenters.add(pre);
        }
    }

    @Override
    public void postTheReq(int requestCode, int resultCode, Intent data) {
        for (BasePresenter pre : basePresenters) {
            pre.fixTheRes(requestCode, resultCode, data);
        }
    }
}
