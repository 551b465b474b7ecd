/*
 * Shows the captured ShortCube entries as an expandable, grouped list and lets the user open,
 * dismiss or clear them. The mode extra is read in preBuild before the presenter is built, and the
 * list and views are wired in loadWidget and onCreate. Updates arrive through a broadcast receiver
 * registered in onCreate and unregistered in onDestroy, which passes each event to the presenter.
 * Every contract callback (added, removed, changed, cleared, reloaded) ends in refreshUi, which
 * toggles the empty state and rebinds the adapter from the presenter's groups. A long press on a
 * child removes the entry and then sends its PendingIntent from a background thread.
 */
package com.selrenor.photolocker.components4.activities;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.persenter.ShortCubePresenter;
import com.selrenor.photolocker.recyclerlist.adapters.ShortCubeAdapter;
import com.selrenor.photolocker.shortcube.ShortCube;
import com.selrenor.photolocker.shortcube.ShortCubeFuBean;
import com.selrenor.photolocker.shortcube.ShortCubeHandler;
import com.selrenor.photolocker.shortcube.ShortCubeProcessMethod;
import com.selrenor.photolocker.talentlockers.knitutils.AppIntentLauncher;
import com.selrenor.photolocker.talentlockers.knitutils.ShortCubePrefs;
import com.tencent.shadow.plugin.ConvertUtil;

import java.lang.ref.WeakReference;

import ui.contract.ShortCutContract;
import listener.OnItemLongListener;
import listener.OnViewClickListener;

/**
 * The activity is its own listener for the back and set buttons, for group clicks and for child
 * long presses.
 */
public class ShortCubeActivity extends BaseActivity<ShortCubePresenter> implements ShortCutContract.ShortCutView, OnItemLongListener, OnViewClickListener, View.OnClickListener {

  /**
   * Only a result with this request code and RESULT_OK makes onActivityResult mark the selected
   * group as seen.
   */
  public static final int REQUEST_SHORT_CUBE = 1001;
  /**
   * Boolean extra: onNewIntent refreshes the list only when it is true, and SplashActivity
   * forwards it under the same literal key with a default of true.
   */
  public static final String UPDATE_TAG_KEY = "update_tag";
  /**
   * Int extra read in preBuild; when it is missing the mode stays 1, the same value start puts in.
   */
  public static final String MODE_TAG_KEY = "mode_tag";
  public RecyclerView recyclerView;
  public ShortCubeAdapter adapter;
  public RelativeLayout nullShortCubeLayout;
  public Button disappearAllButton;
  public ImageView backButton;
  public ImageView setShortCubeButton;
  private FrameLayout tradNativeLayout;
  private ShimmerFrameLayout nativeShimmerLayout;
  private String destFrom;
  /**
   * Set by the last long press and read again in onActivityResult, so a result refers to the most
   * recently pressed entry.
   */
  private ShortCube selectedCube;
  /**
   * Holds the group index pi, not the child index, because markSeen takes a group position.
   */
  private int selectedPosition;
  /**
   * The handler keeps only a weak reference to the activity, so runnables still queued on it do
   * not keep a finished activity alive.
   */
  private ShortCubeUiHandler uiHandler = new ShortCubeUiHandler(this);
  private int mode = 1;
  private ShortCubeReceiver receiver;

  /**
   * Sends the caller to LeadShortCubeActivity while canUseShortCube is false, and to this activity
   * in mode 1 otherwise; both routes carry dest_from.
   */
  public static void start(Context from, String sourceFromFor) {
    if (!ShortCubeHandler.canUseShortCube()) {
      Intent intent = new Intent(from, LeadShortCubeActivity.class);
      intent.putExtra("dest_from", sourceFromFor);
      from.startActivity(intent);
    } else {
      Intent intent = new Intent(from, ShortCubeActivity.class);
      intent.putExtra("dest_from", sourceFromFor);
      intent.putExtra(MODE_TAG_KEY, 1);
      from.startActivity(intent);
    }
  }

  /**
   * A null entry is ignored. The outside copy is removed right away, and the launch is posted so
   * it runs after the current click callback has returned.
   */
  private void postCubeIntent(ShortCube msc) {
    if (msc == null) {
      return;
    }
    ShortCubeProcessMethod.delOutSideBySc(msc);
    uiHandler.post(() -> {
      dispatchCube(msc);
    });
  }

  private void showEmptyLayout() {
    nullShortCubeLayout.setVisibility(View.VISIBLE);
  }

  /**
   * The adapter is created only once, from the presenter's groups. A change duration of 0 stops
   * rows from cross-fading each time notifyDataSetChanged runs after an expand or collapse.
   */
  private void initRecyclerView() {
    recyclerView = findViewById(R.id.phoneAppsList);
    if (adapter == null) {
      adapter = new ShortCubeAdapter(this, super.presenter.getGroups());
    }
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);
    recyclerView.getItemAnimator().setChangeDuration(0L);
    adapter.setGroupClickListener(this);
    adapter.setChildClickListener(this);
  }

  /**
   * With a data size of 0, the clear-all button is hidden and the empty layout shown; with 3
   * entries, the button is shown and the empty layout hidden. The list is rebound in both cases.
   */
  private void refreshUi() {
    if (super.presenter.getDataSize() == 0) {
      disappearAllButton.setVisibility(View.GONE);
      showEmptyLayout();
    } else {
      disappearAllButton.setVisibility(View.VISIBLE);
      nullShortCubeLayout.setVisibility(View.GONE);
    }
    fillCubeList();
  }

  /**
   * With a null intent, destFrom stays null and is passed on as null to SetShortCubeActivity.
   */
  private void readDestFrom(Intent p) {
    if (p != null) {
      destFrom = p.getStringExtra("dest_from");
    }
  }

  private void launchPendingIntent(final PendingIntent who, final String from) {
    AppIntentLauncher.sendPendingIntent(this, who, from);
  }

  /**
   * The PendingIntent is sent through ThreadUtils.execute, with the entry's package as the
   * source.
   */
  private void dispatchCube(final ShortCube msc) {
    // The PendingIntent and package are read on the calling thread; only the send runs on the
    // ThreadUtils worker.
    PendingIntent who = msc.intent;
    final String aBaby = msc.pkg;
    ThreadUtils.execute(() -> launchPendingIntent(who, aBaby));
  }

  private void stopShimmer() {
    nativeShimmerLayout.hideShimmer();
  }

  @Override
  public void onCubeAdded(int p) {
    refreshUi();
  }

  /**
   * Can run before loadWidget, because it builds the RecyclerView itself when needed. The first
   * call attaches the adapter, and later calls swap in the presenter's current groups and rebind
   * every row.
   */
  public void fillCubeList() {

    Logger.debug("shortcube", "fillListOfShortCube");
    if (recyclerView == null) {
      initRecyclerView();
    }
    if (adapter == null) {
      adapter = new ShortCubeAdapter(this, super.presenter.getGroups());
    }
    if (recyclerView.getAdapter() == null) {
      recyclerView.setAdapter(adapter);
    } else {
      adapter.updateData(super.presenter.getGroups());
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onCubeRemoved(int p) {
    refreshUi();
  }

  @Override
  public ShortCubePresenter preBuild() {
    if (getIntent() != null && getIntent().getExtras() != null) {
      mode =
          getIntent().getExtras().getInt(MODE_TAG_KEY, 1);
    }
    return new ShortCubePresenter(mode);
  }

  @Override
  public void onCubeChanged(int p) {
    refreshUi();
  }

  /**
   * Bumps the ShortCubePrefs counter, clears the outside entries, then empties the presenter and
   * resets the adapter to the now-empty groups. Nothing happens to the presenter or adapter if
   * either one is missing.
   */
  public void disappearTotal(View p) {
    ShortCubePrefs.incrementShowLength();
    ShortCubeProcessMethod
        .outSideNullSc();
    if (null != super.presenter) {
      super.presenter.clearGroups();
      if (null != adapter) {
        adapter.resetGroups(super.presenter.getGroups(), false);
      }
    }
    showEmptyLayout();
  }

  @Override
  public void onItemLongClick(View v, RecyclerView.ViewHolder hold, int pi, int ci) {
    if (null != super.presenter) {
      selectedPosition = pi;
      selectedCube = super.presenter.getChild(pi, ci);
      postCubeIntent(selectedCube);
    }
  }

  @Override
  public void onCubesCleared() {
    refreshUi();
  }

  @Override
  public void loadWidget() {
    initRecyclerView();
    backButton = findViewById(R.id.ivBackToPreAct);
    backButton.setOnClickListener(this);
    setShortCubeButton = findViewById(R.id.ivSetShortCube);
    setShortCubeButton.setOnClickListener(this);
    disappearAllButton = findViewById(R.id.buttonDisapperAll);
    nullShortCubeLayout = findViewById(R.id.nullShortCube);
    nullShortCubeLayout.setVisibility(
        View.GONE);
    if (super.presenter.getDataSize() == 0) {
      showEmptyLayout();
    }
    boolean isFromTouch =
        getIntent().getBooleanExtra(UPDATE_TAG_KEY, false);
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == REQUEST_SHORT_CUBE && resultCode == Activity.RESULT_OK) {
      if (null != selectedCube && null != super.presenter) {
        super.presenter.markSeen(selectedPosition);
        ShortCubeProcessMethod
            .delOutSideBySc(selectedCube);
      }
    }
  }

  @Override

  public void onBackPressed() {
    finish();
  }

  @Override
  public void onClick(View p) {
    switch (p.getId()) {
      case R.id.ivBackToPreAct:
        {
          onBackPressed();
          break;
        }
      case R.id.ivSetShortCube:
        {
          // Passes on the dest_from value this activity was opened with.
          SetShortCubeActivity.start(fixContext(), destFrom);
          break;
        }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (receiver == null) {
      receiver = new ShortCubeReceiver();
    }
    nativeShimmerLayout = findViewById(R.id.nativeShamer);
    nativeShimmerLayout.showShimmer(true);
    tradNativeLayout = findViewById(R.id.tradNative);
    tradNativeLayout.setVisibility(
        AppPrefs.isFakerNativeShow() ? View.VISIBLE : View.GONE);
    AdManager.getInstance().loadNativeBanner(this, tradNativeLayout, () -> {
      stopShimmer();
    });
    updateTheBack();
    IntentFilter filter = new IntentFilter();
    filter.addAction(ConvertUtil.convert("com.tencent.shadow.plugin.shortcube"));
    registerReceiver(receiver, filter,
        ConvertUtil.convert("com.tencent.shadow.plugin.shortcube.permission.normal"), null);
    readDestFrom(getIntent());
    refreshUi();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    if (receiver != null) {
      unregisterReceiver(receiver);
      receiver = null;
    }
  }

  @Override
  public void onNewIntent(Intent i) {
    super.onNewIntent(i);
    if (null == i) {
      return;
    }
    boolean isUp = i.getBooleanExtra(UPDATE_TAG_KEY, false);
    if (isUp) {
      refreshUi();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        killTheTarget();
        break;
    }
    return super.onOptionsItemSelected(item);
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
  public void onStop() {
    super.onStop();
  }

  @Override
  public void onCubesReloaded() {
    refreshUi();
  }

  @Override
  public void onViewClick(View view, int groupPosition) {
    if (null != super.presenter) {
      ShortCubeFuBean mGroup =
          super.presenter.getGroup(groupPosition);
      if (null != mGroup) {
        mGroup.expand = !mGroup.expand;
        super.presenter.updateItem(mGroup);
        adapter.updateData(super.presenter.getGroups());
        adapter.notifyDataSetChanged();
      }
    }
  }

  @Override
  public int loadViewLayout() {
    return R.layout.activity_shortcube;
  }

  /**
   * A static class, so it holds no implicit reference to the activity; handleMessage returns early
   * once the activity has been collected.
   */
  public static class ShortCubeUiHandler extends Handler {

    private WeakReference<ShortCubeActivity> uiReference;

    public ShortCubeUiHandler(ShortCubeActivity ac) {
      uiReference = new WeakReference<>(ac);
    }

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      ShortCubeActivity casa = uiReference.get();
      if (null == casa) {
        return;
      }
      int ui = msg.what;
    }
  }

  /**
   * An inner class so it can reach the activity's presenter; its private constructor lets only the
   * activity create it.
   */
  public class ShortCubeReceiver extends BroadcastReceiver {

    private ShortCubeReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent data) {
      if (null == data) {
        return;
      }

      Bundle ext = data.getExtras();
      if (ext == null) {
        return;
      }

      if (null != presenter) {
        // the_one_mode picks the event: 1 deliver, 2 make unseen, 3 modified, 4 clear all. A
        // missing mode reads as -1 and matches no case. A missing the_one_loca reads as 0.
        int actionNow = ext.getInt("the_one_mode", -1);
        int actionCode = ext.getInt("the_one_loca");
        switch (actionNow) {
          case 1:
            Parcelable rawBag = ext.getParcelable("the_one_bean");
            if (rawBag != null && rawBag instanceof ShortCube) {
              ShortCube shortCube = (ShortCube) rawBag;
              presenter.whenDeliver(shortCube, actionCode);
            }
            break;

          case 2:
            Parcelable shortCube_noSee = ext.getParcelable("the_one_bean");
            if (shortCube_noSee != null && shortCube_noSee instanceof ShortCube) {
              presenter.whenMakeNoSee((ShortCube) shortCube_noSee, actionCode);
            }
            break;
          case 3:
            Parcelable modified = ext.getParcelable("the_one_bean");
            // The instanceof test alone also rejects null, so this case needs no separate null
            // check.
            if (modified instanceof ShortCube) {
              presenter.whenModified((ShortCube) modified, actionCode);
            }
            break;
          case 4:
            presenter.whenNull();
            break;
        }
      }
    }
  }
}
