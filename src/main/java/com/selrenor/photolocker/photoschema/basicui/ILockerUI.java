package com.selrenor.photolocker.photoschema.basicui;

import android.content.Context;

/**
 * The view side of every screen: presenters reach their context, the hosting activity and the
 * finish call through it.
 */
public interface ILockerUI {
    Context fixContext();

    void killTheTarget();

    BaseActivity loadTheBasic();
}
