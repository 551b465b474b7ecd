package com.selrenor.photolocker.shortcube;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The box's notifications of one app: its icon and name, how many there are, the newest time, and
 * whether the group is open (itemCells holds the rows shown under the head).
 */
public class ShortCubeFuBean {
    public String pkg;
    public List<ShortCube> itemCells = new ArrayList<>();
    public Bitmap icon;
    public String appName;
    public String msgNum;
    public long time;
    public boolean expand;
}
