/*
 * Implements BaseVpc by passing every call unchanged to the wrapped delegate and returning its
 * result where there is one. A subclass can override single methods to change or add behavior and
 * leave the rest forwarded.
 */
package com.selrenor.photolocker.apputil.mediatool;

import android.content.res.Configuration;

import java.util.List;

public class ForwardingVpc implements BaseVpc {

    /**
     * Set only in the constructor; a null delegate makes the first forwarded call throw
     * NullPointerException.
     */
    private BaseVpc delegate;

    public ForwardingVpc(BaseVpc delegate) {
        this.delegate = delegate;
    }

    @Override
    public void initPlayer() {
        this.delegate.initPlayer();
    }

    @Override
    public void onResume() {
        this.delegate.onResume();
    }

    @Override
    public void onPause() {
        this.delegate.onPause();
    }

    @Override
    public void onDestroy() {
        this.delegate.onDestroy();
    }

    @Override
    public void setCompleteListener(BackListener listener) {
        this.delegate.setCompleteListener(listener);
    }

    @Override
    public void setEventListener(VideoEventListener listener) {
        this.delegate.setEventListener(listener);
    }

    @Override
    public void onStop() {
        this.delegate.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void setVideos(List<Video> videos, int startPosition) {
        this.delegate.setVideos(videos, startPosition);
    }

    @Override
    public boolean onBackPressed() {
        return this.delegate.onBackPressed();
    }
}
