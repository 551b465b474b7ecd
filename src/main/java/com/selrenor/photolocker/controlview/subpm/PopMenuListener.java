/*
 * Called by PopMenu with the zero-based index of the clicked cell, just before the menu dismisses
 * itself.
 */
package com.selrenor.photolocker.controlview.subpm;

public interface PopMenuListener {
    void onItemClick(PopMenu menu, int position);
}
