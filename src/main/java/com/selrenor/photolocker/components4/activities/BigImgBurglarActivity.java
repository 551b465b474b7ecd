/*
 * Shows one intruder photo full screen. start passes a file path, and loadWidget shows a rewarded
 * ad, titles the toolbar with the file name and loads the path with Glide into a zoomable BigPhoto
 * view. The toolbar's navigation button goes back.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import cn.mhonor.ntwmrxb.R;

import com.bumptech.glide.Glide;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.controlview.others.BigPhoto;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;

import java.io.File;

public class BigImgBurglarActivity extends BaseActivity {

    public static final String EXTRA_DEST = "burglar_dest";
    private BigPhoto photoView;
    private String destPath;

    public static void start(Context context, String path) {
        Intent starter = new Intent(context, BigImgBurglarActivity.class);
        starter.putExtra(EXTRA_DEST, path);
        // NEW_TASK lets callers start this screen from a context that is not an activity.
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    public BasePresenter preBuild() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_bigimgburglar;
    }

    @Override
    public void loadWidget() {
        AdManager.getInstance().showRewardedAd(this, "");
        updateTheBack();
        destPath = getIntent().getStringExtra(EXTRA_DEST);
        String title = getString(R.string.hacked_title);

        // An empty or missing path keeps the hacked_title string; otherwise a path such as
        // "/photos/a.jpg" gives the title "a.jpg".
        title = TextUtils.isEmpty(destPath) ? title : new File(destPath).getName();

        photoView = findViewById(R.id.theBigPhoto);
        photoView.enableZoom();
        // The listener body is empty, so starting a scale has no side effect here.
        photoView.setScaleListener(BigImgBurglarActivity::onScaleStart);

        loadImage();

        showTheActbar(title);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new BigImgBurglarActivityClickListener(this));
    }

    private static void onScaleStart() {
    }

    private void loadImage() {
        // Glide loads asynchronously, so the view fills in after loadWidget has returned.
        Glide.with(this)
                .load(destPath)
                .into(photoView);
    }

    private void onNavigationClick(View view) {
        onBackPressed();
    }

    /**
     * Static entry that lets outside code reach the private onNavigationClick.
     */
    public static void handleNavClick(BigImgBurglarActivity targetClass,
                                                       View view) {
        targetClass.onNavigationClick(view);
    }
}
