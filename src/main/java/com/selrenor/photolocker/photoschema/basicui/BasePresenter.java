/*
 * Presenter base that holds a strong reference to its view, which is set by widgetAttach and
 * cleared by widgetDetach. Every lifecycle hook is an empty default except fixKill, which detaches
 * the view.
 */
package com.selrenor.photolocker.photoschema.basicui;

import android.content.Context;
import android.content.Intent;

public abstract class BasePresenter<V extends ILockerUI> implements IPresenter {

    private V rootWidget;


    public V getRootWidget() {
        return rootWidget;
    }

    public void widgetAttach(V rootWidget) {
        this.rootWidget = rootWidget;
    }

    public void widgetDetach() {
        rootWidget = null;
    }

    /**
     * Returns null when no view is attached, that is, before widgetAttach or after fixKill.
     */
    public Context getContext() {
        Context context = null;
        if (getRootWidget() != null) {
            context = getRootWidget().fixContext();
        }
        return context;
    }

    @Override
    public void fixBegin() {

    }

    @Override
    public void fixVis() {

    }

    @Override
    public void fixInVis() {

    }

    @Override
    public void fixEnd() {

    }

    /**
     * Subclasses that override this must call super, or the view stays referenced after
     * destruction.
     */
    @Override
    public void fixKill() {
        widgetDetach();
    }

    @Override
    public void buildIntent(Intent intent) {

    }

    @Override
    public void fixTheRes(int requestCode, int resultCode, Intent data) {

    }
}
