/*
 * Holds the presenter and, on onOriginClick, passes it and the clicked view to the static
 * handleBackClick, which calls the BackListener set by setCompleteListener if one was set.
 */
package com.selrenor.photolocker.apputil.mediatool;

import android.view.View;

import com.tencent.shadow.plugin.ShadowOnClickListener;

/**
 * Listens for back button click events.
 */
public final class BackClickListener extends ShadowOnClickListener {
    public final VideoPlayerPresenter presenter;

    public BackClickListener(VideoPlayerPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }

    @Override
    public void onOriginClick(View view) {
        VideoPlayerPresenter.handleBackClick(presenter, view);
    }
}
