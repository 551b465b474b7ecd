/*
 * A mutable label-and-icon pair that WidgetPmSub copies into a menu cell; changing it after a cell
 * is bound does not update that cell.
 */
package com.selrenor.photolocker.controlview.subpm;

import android.graphics.drawable.Drawable;

public class PopMenuItem {
    private String label;
    private Drawable icon;

    public PopMenuItem(String label, Drawable icon) {
        this.label = label;
        this.icon = icon;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
