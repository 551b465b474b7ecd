package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.mediatool.BaseVpc;
import com.selrenor.photolocker.apputil.mediatool.VideoPlayerPresenter;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.util.ArrayList;

/**
 * Video player screen: plays the list from the given position in WidgetPlayVideo and hands its
 * lifecycle, rotation and back key to VideoPlayerPresenter.
 */
public class PlMediaPlayActivity extends ShadowActivity {
    private static final String VIDEOS_EXTRA = "play_videos";
    private static final String POSITION_EXTRA = "play_position";

    private VideoPlayerPresenter presenter;

    public static void startPlayer(Context context, ArrayList<BaseVpc.Video> videos, int position) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, PlMediaPlayActivity.class);
        intent.putParcelableArrayListExtra(VIDEOS_EXTRA, videos);
        intent.putExtra(POSITION_EXTRA, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plmediaplay);
        presenter = new VideoPlayerPresenter(findViewById(R.id.plMediaPlayer));
        presenter.initPlayer();
        presenter.setCompleteListener(this::finish);
        ArrayList<BaseVpc.Video> videos = getIntent().getParcelableArrayListExtra(VIDEOS_EXTRA);
        presenter.setVideos(videos, getIntent().getIntExtra(POSITION_EXTRA, 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        presenter.onConfigurationChanged(newConfig);
    }

    @Override
    public void onBackPressed() {
        if (!presenter.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
