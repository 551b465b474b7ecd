/*
 * Plain mutable holder with public fields for two time strings, a Drawable photo and a file path.
 */
package com.selrenor.photolocker.photoschema.basicui;

import android.graphics.drawable.Drawable;

public class BurglarBean {
    public String formatTime;
    public Drawable photo;
    public String time;
    public String filepath;
}
