/*
 * Base activity that pairs each screen with a presenter through a BasePresenterDefender. onCreate
 * sets the layout, creates the defender, builds and registers the presenter, binds this activity
 * as its view, passes in the launch intent, and then runs the loadWidget and loadBeans hooks. Each
 * later lifecycle callback and every activity result is forwarded to the defender, which fans it
 * out to the registered presenters. The class also sets up the toolbar, and userClickRecent covers
 * the window with a blurred snapshot of itself, which the next onResume removes.
 */
package com.selrenor.photolocker.photoschema.basicui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

import cn.mhonor.ntwmrxb.R;

import com.hjq.language.e_2;
import com.selrenor.photolocker.apputil.backblur.BackBlur;
import com.selrenor.photolocker.apputil.backblur.HomeKeyWatcher;
import com.selrenor.photolocker.apputil.cons.AppConstants;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.lang.ref.WeakReference;
import java.util.List;

import activity.PhotoScanCache;
import activity.ProgressDialogHolder;

public abstract class BaseActivity<P extends BasePresenter> extends ShadowActivity implements ILockerUI, HomeKeyWatcher.HomeKeyListener {
    /**
     * Intent extra key names, exposed for callers and subclasses.
     */
    public static final String THE_DEST_MAJOR = "major_from";
    public static final String THE_DEST_FOR = "dest_from";
    /**
     * Set in onCreate from preBuild; subclasses read it directly.
     */
    public P presenter;
    /**
     * Blurred overlay image; recreated by each userClickRecent and removed in onResume.
     */
    private ImageView theBack;
    private TextView nameOfAct;
    /**
     * Decor view saved by userClickRecent; it stays null until then, so onResume skips the
     * removal.
     */
    private ViewGroup group;
    private HomeKeyWatcher phoneKeyHandler;
    public BasePresenterDefender defender;

    /**
     * Registration must come before binding, because makeViewBind only reaches presenters already
     * in the defender's list.
     */
    private void postOnePre(BasePresenter... pres) {
        defender.postOnePre(pres);
        defender.makeViewBind(this);
    }

    /**
     * Unlike showTheActbar, this tolerates a toolbar without tvRootName and does not keep the
     * title view.
     */
    public void actBarStart(String title, int show) {
        Toolbar bar = findViewById(R.id.toolbar);
        bar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        bar.setTitleTextColor(getResources().getColor(R.color.white));
        bar.setNavigationIcon(R.mipmap.global_pre);
        TextView name = bar.findViewById(R.id.tvRootName);
        if (name != null) {
            name.setText(title);
            //测试阿拉伯语言
            if (AppConstants.languageCode.equalsIgnoreCase("ar")) {
                name.setGravity(Gravity.RIGHT);
            }
        }
        setSupportActionBar(bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        bar.setNavigationOnClickListener(new ActBarStartBackListener(this));
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(e_2.a(newBase));
    }

    @Override
    public void killTheTarget() {
        finish();
    }

    /**
     * Null or empty content hides the subtitle, and its text is still overwritten so stale text
     * cannot reappear.
     */
    public void littleNameShow(String content) {
        Toolbar bar = findViewById(R.id.toolbar);
        TextView littleSore = bar.findViewById(R.id.tvTheSecName);
        if (!TextUtils.isEmpty(content)) {
            littleSore.setText(content);
            littleSore.setVisibility(View.VISIBLE);
        } else {
            littleSore.setText(content);
            littleSore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Top-level fragments of the support fragment manager see the result first; the presenters
        // get it afterwards through the defender.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
        defender.postTheReq(requestCode, resultCode, data);
    }


    @Override
    public BaseActivity loadTheBasic() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The steps below run in a set order: the defender must exist before postOnePre, and
        // presenters receive the intent before loadWidget runs.
        super.onCreate(savedInstanceState);
        // Portrait is only requested below Android O
        if (Build.VERSION.SDK_INT < 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//防止横屏
        }
        // A layout id of 0 or less skips setContentView, so a subclass can set its content itself.
        if (loadViewLayout() > 0) {
            setContentView(loadViewLayout());
        }
        defender = BaseDefender.create();
        presenter = preBuild();
        postOnePre(presenter);
        defender.makeIntentBuild(getIntent());
        loadWidget();
        phoneKeyHandler = new HomeKeyWatcher(this, this);
        String type = getIntent().getStringExtra("media_type");
        // A non-empty media_type queues a request on PhotoScanCache that holds this activity only
        // weakly, so the cache does not keep the activity alive.
        if (!TextUtils.isEmpty(type)) {
            PhotoScanCache.INSTANCE.getPendingModes().add(
                    new PhotoScanCache.NudeModeRequest(type, new WeakReference<>(this))
            );
        }
        loadBeans();
    }

    public abstract int loadViewLayout();

    public abstract void loadWidget();

    public abstract P preBuild();

    public void loadBeans() {
    }

    @Override
    public void onDestroy() {
        // The progress dialog is cancelled before teardown. makeViewKill then reaches each
        // presenter's fixKill, which by default detaches it from this activity.
        ProgressDialogHolder.INSTANCE.cancelProgressSafely();
        super.onDestroy();
        phoneKeyHandler.unregister();
        defender.makeViewKill();
    }

    @Override
    public void onPause() {
        super.onPause();
        defender.makeViewInVis();
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // Only the first pass can remove the overlay, because later passes find theBack is no
            // longer a child. Any exception is ignored so that resuming always continues.
            if (group != null && group.getChildCount() > 0) {
                for (int i = 0; i < group.getChildCount(); i++) {
                    group.removeView(theBack);
                }
            }
        } catch (Exception e) {
        }
        defender.makeViewVis();
    }

    @Override
    public void onStart() {
        super.onStart();
        defender.makeViewBegin();
    }

    @Override
    public void onStop() {
        super.onStop();
        defender.makeViewSt();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
    }

    /**
     * Requires the toolbar to contain tvRootName, since the title view is used without a null
     * check, and it keeps that view in nameOfAct.
     */
    public void showTheActbar(String title) {
        Toolbar bar = findViewById(R.id.toolbar);
        bar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        bar.setTitleTextColor(getResources().getColor(R.color.white));
        bar.setNavigationIcon(R.mipmap.global_pre);
        nameOfAct = bar.findViewById(R.id.tvRootName);
        nameOfAct.setText(title);
        //测试阿拉伯语言
        if (AppConstants.languageCode.equalsIgnoreCase("ar")) {
            nameOfAct.setGravity(Gravity.RIGHT);
        }
        setSupportActionBar(bar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        bar.setNavigationOnClickListener(new ToolbarBackListener(this));
    }

    /**
     * Resolves colorPrimary without a theme; updateTheBack paints it on the root view.
     */
    public int theBaseBack() {
        return ResourcesCompat.getColor(getResources(), R.color.colorPrimary, null);
    }

    public void updateTheBack() {
        // Lets content draw behind the status bar, so the knitRoot background colour shows there;
        // a layout without knitRoot is left unpainted.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View view = findViewById(R.id.knitRoot);
        if (view == null) return;
        view.setBackgroundColor(theBaseBack());
    }

    @Override
    public void userClickRecent() {
        group = (ViewGroup) getWindow().getDecorView();
        // Removing any previous overlay first keeps at most one on the decor view.
        group.removeView(theBack);
        theBack = new ImageView(this);
        Rect localRect = new Rect();
        group.getWindowVisibleDisplayFrame(localRect);
        // The overlay height adds the status bar offset to the screen height; for example, a top
        // of 72 and a heightPixels of 2200 give a 2272-pixel-tall view.
        int statusHeight = localRect.top;
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        int widthPixels = dm.widthPixels;
        int heightPixels = dm.heightPixels;
        FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(widthPixels, statusHeight + heightPixels);
        theBack.setLayoutParams(parms);
        theBack.setBackgroundColor(getResources().getColor(R.color.white));
        try {
            // Cover the window with a blurred snapshot of itself
            Bitmap bitmap = BackBlur.captureWindow(this);
            bitmap = BackBlur.blurBitmap(bitmap, 32);
            // When capture or blur yields null, or throws, no overlay is added and the screen
            // stays as it is.
            if (null != bitmap) {
                theBack.setImageBitmap(bitmap);
                group.addView(theBack);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Both static handlers do the same thing, calling onBackPressed on the given host.
     */
    public static void onShowActbarBackClick(BaseActivity host, View view) {
        host.onBackPressed();
    }

    public static void onActBarStartBackClick(BaseActivity host, View view) {
        host.onBackPressed();
    }

    @Override
    public Context fixContext() {
        return this;
    }
}
