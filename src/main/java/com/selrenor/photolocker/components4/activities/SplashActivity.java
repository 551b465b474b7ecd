/*
 * Decides where each launch goes. A launch flagged as coming from the shortcut goes to
 * ShortCubeActivity, optionally behind the lock. A first run shows the lead layout with the policy
 * text after two seconds, and the OK button records that setup is finished before continuing.
 * handleStart then either begins lock setup when no credential is stored, or starts the keep-alive
 * service and enters the disguised or locked main screen. Any result that comes back finishes the
 * splash.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;
import com.selrenor.photolocker.survivalkniter.KnitGlobalService;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitAllData;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.tencent.shadow.plugin.ConvertUtil;

public class SplashActivity extends BaseActivity
    implements View.OnClickListener {

  /**
   * Passed to launchFirstAction; onActivityResult finishes the splash for any returned result.
   */
  private static final int REQUEST_LOGIN = 1001;
  private static final String WAY_SP_NODEAD_KEY = "way_sp_nodead";
  public static final String WAY_SHORTCUT_KEY = "way_shortcube";
  private View realSplashView;
  private View leadSplashView;
  private Button okButton;
  private TextView strategyText;
  /**
   * Read from the WAY_SHORTCUT_KEY extra in onCreate; defaults to false.
   */
  private boolean fromShortCube = false;

  private void startNoDeadService() {
    KnitGlobalService.startKnitServiceIfAllowed(fixContext(), WAY_SP_NODEAD_KEY);
  }

  private void startLogin() {
    AppLockManager.getInstance()
        .launchFirstAction(this, KnitConfig.getInstance()
            .getCipherType(), REQUEST_LOGIN);
  }

  /**
   * The credential counts as missing only when both the canvas and the digit cipher are empty. The
   * init time is recorded only on that setup branch.
   */
  private void handleStart() {
    if (TextUtils.isEmpty(KnitConfig.getInstance().getCipherCanvas()) && TextUtils.isEmpty(
        KnitConfig.getInstance()
            .getCipherDigit())) {
      startLogin();
      AppPrefs.setInitTime(System.currentTimeMillis());
    } else {
      startNoDeadService();
      enterMain();
    }
  }

  /**
   * With disguise on, FakerActivity is launched. Otherwise MainActivity is wrapped in KnitAllData
   * and handed to the lock manager together with whether this is the task root. Either way,
   * transitions are disabled and the splash finishes.
   */
  private void enterMain() {
    if (AppPrefs.isEnableDisguise()) {
      FakerActivity.launch(this, "the_one_begin", isTaskRoot());
      overridePendingTransition(0, 0);
    } else {
      Intent intent = new Intent(this, MainActivity.class);
      KnitAllData dt = KnitAllData.forIntent(intent, ConvertUtil.convert("com.tencent.shadow.plugin"), isTaskRoot());
      AppLockManager.getInstance().launchLock(this, dt);
    }
    overridePendingTransition(0, 0);
    finish();
  }

  private void openStrategy(View p) {
    StartagyActivity.start(this, "https://maker.example/privacy-policy");
  }

  /**
   * Exposes the private openStrategy to code outside the class.
   */
  public static void openStrategyFrom(SplashActivity activity, View view) {
    activity.openStrategy(view);
  }

  private void showLeadLayout() {
    realSplashView.setVisibility(View.GONE);
    leadSplashView.setVisibility(View.VISIBLE);
  }

  /**
   * Adds a ClickableSpan over the same range as the underline so the run is drawn underlined; its
   * onClick is empty, so taps reach the TextView's own click listener instead.
   */
  private void makeSpanClickable(SpannableStringBuilder ssb, UnderlineSpan span, int cTint) {
    int startIndex = ssb.getSpanStart(span);
    int endIndex = ssb.getSpanEnd(span);
    ssb.setSpan(new ClickableSpan() {
      @Override
      public void updateDrawState(TextPaint textPaint) {
        textPaint.setUnderlineText(true);
      }

      @Override
      public void onClick(View p1) {
      }
    }, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  /**
   * update_tag defaults to true here and is forwarded to the list screen. When the ShortCubeMgr
   * flag is on, the list opens behind the lock as a task root; otherwise it starts directly. The
   * splash finishes in both cases.
   */
  private void openShortCube() {
    Intent will = new Intent(this, ShortCubeActivity.class);
    boolean isUpdate
        = getIntent().getBooleanExtra("update_tag", true);
    will.putExtra("update_tag", isUpdate);
    boolean canUseMS = ShortCubeMgr.getShortCubeMsOn();
    if (canUseMS) {
      KnitAllData data =
          KnitAllData.forIntent(will, ConvertUtil.convert("com.tencent.shadow.plugin"), true);
      AppLockManager.getInstance().launchLock(this, data);
      overridePendingTransition(0, 0);
    } else {
      startActivity(will);
    }
    finish();
  }

  /**
   * Every underlined run in the HTML gets a clickable span over the same range; for example, a
   * string with two underlined runs gets two spans, at indices 0 and 1.
   */
  private CharSequence buildStrategyText(String org) {
    Spanned sp = Html.fromHtml(org);
    SpannableStringBuilder afs =
        new SpannableStringBuilder(sp);
    UnderlineSpan[] list =
        afs.getSpans(0, sp.length(), UnderlineSpan.class);
    for (int mask = 0; mask < list.length; mask++) {
      makeSpanClickable(afs, list[mask], mask);
    }
    return afs;
  }

  @Override
  public int loadViewLayout() {
    if (AppPrefs.isFirstInitFinish()) {
      return 0;
    } else {
      return R.layout.activity_splash;
    }
  }

  @Override
  public void loadWidget() {
    try {
      realSplashView = findViewById(R.id.viewRealSp);
      leadSplashView = findViewById(R.id.viewLeadSp);
      okButton = findViewById(R.id.okWeIn);
      strategyText = findViewById(R.id.tvStrtagy);
      if (null != strategyText) {
        strategyText.setText(
            buildStrategyText(getResources().getString(R.string.stratgy_detail)));
        strategyText.setMovementMethod(
            LinkMovementMethod.getInstance());
        strategyText.setOnClickListener(new SplashActivityClickListener(this));
      }
      if (null != okButton) {
        okButton.setOnClickListener(this);
      }
    } catch (Exception msse) {
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    finish();
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.okWeIn:
        AppPrefs.setFirstInitFinish(true);
        handleStart();
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    overridePendingTransition(0, 0);
    super.onCreate(savedInstanceState);
    Intent dsc = getIntent();
    if (null != dsc) {
      fromShortCube = dsc.getBooleanExtra(WAY_SHORTCUT_KEY, false);
    }
    AdManager.getInstance().loadInterstitial(this);
    if (fromShortCube) {
      AppPrefs.setInterBeforeDate(0L);
      openShortCube();
    } else {
      if (!AppPrefs.isFirstInitFinish()) {
        ThreadUtils.postDelayed(() -> {
          showLeadLayout();
        }, 2000L);
      } else {
        AppPrefs.setInterBeforeDate(
            0L);
        handleStart();
      }
    }
    boolean isRootNow =
        isTaskRoot();
    if (isRootNow) {
      AppPrefs.setEnterTimes(
          AppPrefs.getEnterTimes() + 1);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public BasePresenter preBuild() {
    return null;
  }
}
