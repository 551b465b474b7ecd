/*
 * A screen that offers a live wallpaper setup: loadWidget wires a native ad banner, an OK button
 * and a tip icon. The OK button goes through WallPaperActivitySecondClickListener to onSetClick
 * and opens the system live wallpaper chooser, preselecting a service class in this app's package.
 * The icon goes through WallPaperActivityFirstClickListener to onTipClick and shows a PolicyDialog
 * tip. No presenter is used.
 */
package com.selrenor.photolocker.components4.activities;

import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.mhonor.ntwmrxb.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.screen.dialogs.PolicyDialog;
import com.tencent.shadow.core.runtime.ShadowActivity;

public class WallPaperActivity extends BaseActivity {

    private Button okButton;
    private ImageView shortcutImage;
    private FrameLayout nativeAdContainer;
    private ShimmerFrameLayout shimmerLayout;


    /**
     * Adds FLAG_ACTIVITY_NEW_TASK so the screen can be started from a non-activity context, such
     * as an application context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, WallPaperActivity.class);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Builds an ACTION_CHANGE_LIVE_WALLPAPER intent whose extra names a service class in this
     * app's package, so the picker opens on that wallpaper.
     */
    private void openLiveWallpaperPicker() {
        final Intent intent = new Intent();
        intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
        intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
                new ComponentName(getApplicationContext().getPackageName(),
                        "com.tencent.shadow.core.runtime.container.PluginContainerWallpaperServiceBloc"));
        startActivity(intent);
    }

    /**
     * Passed to showNativeBanner as a callback; it stops the placeholder shimmer started in
     * loadWidget.
     */
    private void onAdLoaded() {
        shimmerLayout.stopShimmer();
    }

    private void onSetLiveWallpaperClick(View view) {
        openLiveWallpaperPicker();
    }

    private void showSetWallpaperTip(View view) {
        PolicyDialog policyDialog = PolicyDialog.create(this);
        policyDialog.setContent(getString(R.string.wallper_set_toast));
        policyDialog.show();
    }

    @Override
    public void loadWidget() {
        showTheActbar(getString(R.string.wallper_set));
        shimmerLayout = findViewById(R.id.nativeShamer);
        shimmerLayout.showShimmer(true);

        nativeAdContainer = findViewById(R.id.tradNative);
        // The ad container is visible only when AppPrefs.isFakerNativeShow() is true, but the
        // banner request is made either way.
        nativeAdContainer.setVisibility(AppPrefs.isFakerNativeShow() ? View.VISIBLE : View.GONE);
        AdManager.getInstance().showNativeBanner(this, nativeAdContainer, this::onAdLoaded);


        okButton = findViewById(R.id.okWeIn);
        okButton.setOnClickListener(new WallPaperActivitySecondClickListener(this));

        shortcutImage = findViewById(R.id.ivMakeOneShort);
        shortcutImage.setVisibility(View.VISIBLE);
        shortcutImage.setOnClickListener(new WallPaperActivityFirstClickListener(this));

    }

    /**
     * These static entry points let the listener classes reach the private handlers.
     */
    public static void onTipClick(WallPaperActivity activity, View view) {
        activity.showSetWallpaperTip(view);
    }

    public static void onSetClick(WallPaperActivity activity, View view) {
        activity.onSetLiveWallpaperClick(view);
    }

    @Override
    public int loadViewLayout()
    {
        return R.layout.activity_wallpaper;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }



}
