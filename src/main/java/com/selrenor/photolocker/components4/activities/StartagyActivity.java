/*
 * Shows a web page inside an AgentWeb view attached to the container layout, with a default
 * progress indicator and a retry error view. start passes the URL as an extra, and loadWidget
 * reads it and loads it. The toolbar title follows the page title except when the link is the
 * privacy policy address, and the back view finishes the activity.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;

public class StartagyActivity extends BaseActivity
    implements View.OnClickListener{

  private static final String DATA_LINK_KEY = "DATA_LINK";
  public AgentWeb agentWeb;
  public LinearLayout containerLayout;
  public TextView titleView;
  private String link;

  /**
   * The link travels under DATA_LINK_KEY and is read back in loadWidget.
   */
  public static void start(Context p0, String p1) {
    Intent poss = new Intent(p0, StartagyActivity.class);
    poss.putExtra(StartagyActivity.DATA_LINK_KEY, p1);
    p0.startActivity(poss);
  }

  @Override
  public void loadWidget() {
    Intent getE = getIntent();
    link = getE.getStringExtra(DATA_LINK_KEY);
    // 0x17 is API 23, the first level that supports SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
    if (Build.VERSION.SDK_INT >= 0x17) {
      getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
    titleView = findViewById(R.id.tvTheName);
    containerLayout = findViewById(R.id.llStratagyContainer);
    View backView = findViewById(R.id.back);
    backView.setOnClickListener(this);
    WebChromeClient chromeClient = new WebChromeClient() {
      @Override
      public void onReceivedTitle(WebView view, String newConfig) {
        super.onReceivedTitle(view, newConfig);
        if (!TextUtils.isEmpty(newConfig)) {
          String t = "https://maker.example/privacy-policy";
          if (!t.equals(link)) {
            titleView.setText(newConfig);
          }
        }
      }
    };
    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    // A main-frame load error shows widget_retry, where tvTheTryAgain is the view that triggers
    // the reload.
    agentWeb = AgentWeb.with(this).setAgentWebParent(containerLayout, params).useDefaultIndicator()
        .setMainFrameErrorView(R.layout.widget_retry, R.id.tvTheTryAgain)
        .setWebChromeClient(chromeClient)
        .createAgentWeb()
        .ready()
        .go(link);
  }

  @Override
  public void onClick(View p1) {
    switch (p1.getId()) {
      case R.id.back:
        finish();
        break;
    }
  }

  @Override
  public int loadViewLayout() {
    return R.layout.activity_startagy;
  }

  @Override
  public BasePresenter preBuild() {
    return null;
  }
}
