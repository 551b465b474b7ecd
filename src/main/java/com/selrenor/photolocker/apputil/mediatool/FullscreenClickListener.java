/*
 * Holds the presenter and, on onOriginClick, passes it and the view to the static
 * handleFullscreenClick.
 */
package com.selrenor.photolocker.apputil.mediatool;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Listens for fullscreen toggle button click events.
 */
public final class FullscreenClickListener extends ShadowOnClickListener {
    public final VideoPlayerPresenter presenter;

    public FullscreenClickListener(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        // The presenter leaves fullscreen the same way as a back press if already fullscreen,
        // otherwise it enters fullscreen.
        VideoPlayerPresenter.handleFullscreenClick(presenter, view);
    }
}
