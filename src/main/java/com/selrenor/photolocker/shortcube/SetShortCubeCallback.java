package com.selrenor.photolocker.shortcube;

import com.selrenor.photolocker.recyclerlist.bean.IItem;

/**
 * Choices on the app list of the notification box: one app ticked or unticked, or the head switch.
 */
public interface SetShortCubeCallback {
    void whenSelectModify(int type, IItem item, int position, boolean checked);

    void whenTheTopModify(boolean checked, int type);
}
