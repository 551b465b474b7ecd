package com.selrenor.photolocker.components4.activities;

import android.content.Intent;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.screen.fragments.MajorFragment;

/**
 * Home screen: hosts MajorFragment, whose cards open the features. BaseActivity hands every result
 * to the fragment; after the photo, video and recycle-bin screens (108, 109, 112) the card counts
 * are reloaded.
 */
public class MainActivity extends BaseActivity {
    private static final int REQ_PHOTOS = 108;
    private static final int REQ_VIDEOS = 109;
    private static final int REQ_JUNK = 112;
    private MajorFragment majorFragment;

    @Override
    public int loadViewLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void loadWidget() {
        majorFragment = (MajorFragment) getSupportFragmentManager().findFragmentById(R.id.frameContainer);
        if (majorFragment == null) {
            majorFragment = new MajorFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.frameContainer, majorFragment).commitNow();
        }
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQ_PHOTOS || requestCode == REQ_VIDEOS || requestCode == REQ_JUNK) {
            majorFragment.reloadWidget();
        }
    }
}
