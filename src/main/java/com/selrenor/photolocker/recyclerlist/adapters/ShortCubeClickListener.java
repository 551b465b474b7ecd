/*
 * Click listener for one ShortCubeAdapter2 item row. It holds the row's DescHolder, the callback,
 * the check index, the item and the row's adapter position. onOriginClick passes these, with the
 * view, to DescHolder.onItemClicked, which flips the row's checkbox and reports the new state.
 * onClick defers to ShadowOnClickListener.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;

import com.selrenor.photolocker.recyclerlist.bean.IItem;
import com.selrenor.photolocker.shortcube.SetShortCubeCallback;
import com.tencent.shadow.plugin.ShadowOnClickListener;

public final class ShortCubeClickListener extends ShadowOnClickListener {
    public final ShortCubeAdapter2.DescHolder holder;
    public final SetShortCubeCallback callback;
    public final int checkIndex;
    /**
     * May be null when the row was bound with a null item.
     */
    public final IItem item;
    /**
     * An adapter position that counts the header, so the first item has position 1.
     */
    public final int position;

    public ShortCubeClickListener(final ShortCubeAdapter2.DescHolder holder, final SetShortCubeCallback callback,
                                  final int checkIndex, final IItem item, final int position) {
        this.holder = holder;
        this.callback = callback;
        this.checkIndex = checkIndex;
        this.item = item;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        super.onClick(v);
    }

    @Override
    public void onOriginClick(final View v) {
        ShortCubeAdapter2.DescHolder.onItemClicked(holder, callback, checkIndex, item, position, v);
    }
}
