package com.selrenor.photolocker.photoschema.basicui;

import android.view.View;

/**
 * A list row view ("paint"); getRealUI gives the view a ViewHolder wraps.
 */
public interface IFakeUI {
    View getRealUI();
}
