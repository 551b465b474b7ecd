/*
 * Hosts the settings screen: two non-scrolling lists whose rows come from EstablishPresenter, with
 * a native ad banner above them that shows a shimmer placeholder until the ad appears. Row taps
 * arrive through onBound and are routed by item type to other screens, the rating dialog, sharing
 * or the language picker. onResume asks the presenter to rebuild the rows, and the presenter hands
 * them back through refreshAdapters. Picking a language may restart the task so that the new
 * locale applies.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.hjq.language.e_2;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.ShareUtil;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.persenter.EstablishPresenter;
import com.selrenor.photolocker.recyclerlist.adapters.EstablishAdapter;
import com.selrenor.photolocker.recyclerlist.bean.LanPickBean;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;
import com.selrenor.photolocker.screen.dialogs.LanPickDialog;
import com.selrenor.photolocker.screen.dialogs.RatePlDialog;
import com.tencent.shadow.core.runtime.UriConverter;
import com.tencent.shadow.plugin.Const;
import com.tencent.shadow.plugin.ConvertUtil;

import java.util.ArrayList;
import java.util.Locale;

import listener.OnItemBound;
import ui.contract.SwitchContract;

public class EstablishActivity extends BaseActivity<EstablishPresenter> implements SwitchContract.SwitchView, OnItemBound<WidgetEstablish>, RatePlDialog.RatePlActionListener {

    /**
     * Intent extra key that start() writes and initRecyclers() reads into isTheOne.
     */
    private static final String EXTRA_IS_THE_ONE = "is_the_one_au";
    /**
     * Request code passed to MailSenderActivity; onActivityResult only acts on results that carry
     * this code.
     */
    public static final  int REQUEST_CODE        = 1003;

    private RecyclerView cipherList;                   /* 密码设置列表 */
    private RecyclerView establishList;
    private EstablishAdapter cipherAdapter;                        /* 密码设置适配器 */
    private EstablishAdapter establishAdapter;

    private boolean       isTheOne;                            /* 是否是第一个ACTIVITY */

    private FrameLayout     nativeAdContainer;                /* 信息流广告容器 */
    private ShimmerFrameLayout shimmerLayout;               /* 闪光布局 */
    private LanPickDialog             lanPickDialog;
    private Toolbar                   toolbar;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets this be called from a non-activity context. isRootIv is stored
     * as the "is the one" flag.
     */
    public static void start(Context context , boolean isRootIv) {
        Intent starter = new Intent(context, EstablishActivity.class);
        starter.putExtra(EXTRA_IS_THE_ONE, isRootIv);
        starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    /**
     * Reads the launch flag before building the adapters, because onResume later passes isTheOne
     * to the presenter. When no extra is present the flag stays false.
     */
    private void initRecyclers() {
        if (getIntent() != null) {
            isTheOne = getIntent().getBooleanExtra(EXTRA_IS_THE_ONE, false);
        }
        cipherList = findViewById(R.id.upsetCipherList);
        cipherAdapter = new EstablishAdapter(this, presenter.getCipherItems());
        cipherAdapter.setListener(this);
        // Vertical scrolling is switched off, so neither list scrolls on its own.
        cipherList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        cipherList.setAdapter(cipherAdapter);

        establishList = findViewById(R.id.establishList1);
        establishAdapter = new EstablishAdapter(this, presenter.getEstablishItems());
        establishAdapter.setListener(this);
        establishList.setLayoutManager(new LinearLayoutManager(this) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        establishList.setAdapter(establishAdapter);
    }

    private void stopShimmer() {
        shimmerLayout.stopShimmer();
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    /**
     * Index 0 is the entry with a null locale and goes through e_2.b; any other index passes its
     * Locale to e_2.n. For example, picking index 2 passes Locale.FRANCE. The index is saved in
     * either case, and the screen is rebuilt only when the chosen call returns true.
     */
    private void onLanguagePicked(LanPickBean lanPickBean, int idx) {
        boolean needRestart;
        if (idx == 0) {
            needRestart = e_2.b(getBaseContext());
        } else {
            needRestart = e_2.n(getBaseContext(), lanPickBean.lanLocal);
        }
        AppPrefs.setFakerPickedLan(idx);
        if (needRestart) {
            // The first intent clears the task and starts MainActivity at the root. The second
            // puts this screen back on top, so the user returns to settings under the new
            // language. The dialog is then dismissed and this instance is finished.
            Intent[] intents = new Intent[2];
            intents[0] = new Intent(this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intents[1] = new Intent(this, EstablishActivity.class);
            ContextCompat.startActivities(this, intents);
            lanPickDialog.dismiss();
            finish();
        }
    }

    @Override
    public EstablishPresenter preBuild() {
        return new EstablishPresenter(this);
    }

    @Override
    public void onBound(int idx, WidgetEstablish bean, RecyclerView.ViewHolder holder) {
        // Dispatches on the row's item type. Types 16 and 19 both open the cipher settings screen.
        // Type 22 shows the rating dialog and also calls Const.intentToT. Unknown types do
        // nothing.
        switch (bean.itemType) {
            default:
                break;
            case 19:
                EstablishCipherActivity.start(this);
                break;
            case 23:
                WallPaperActivity.start(this);
                break;
            case 20:
                AboutActivity.start(this);
                break;
            case 16 :  EstablishCipherActivity.start(this);    break;
            case 22 : {
                RatePlDialog.create(this).setActionListener(this).show();
                Const.intentToT(this);
                break;
            }
            case 15:
                Const.intentToP(this);
                break;
            case 21: {
                PassproActivity.start(this, true);
                // A zero/zero transition makes the new screen appear without an animation.
                overridePendingTransition(0, 0);
                break;
            }
            case 18:
                ShareUtil.shareApp(this);
                break;
            case 17:
                MailSenderActivity.start(this, false, REQUEST_CODE);
                break;
            case 24:
                // Builds one picker entry per string in R.array.lan_pick, pairing string i with
                // locale i. The entry whose index equals the saved pick is marked as selected.
                ArrayList<LanPickBean> lanPickBeans = new ArrayList<>();
                String[] lanList = getResources().getStringArray(R.array.lan_pick);
                Locale[] lanlocales = new Locale[]{null,
                        Locale.US, Locale.FRANCE, Locale.GERMAN, Locale.forLanguageTag("es"), Locale.forLanguageTag("pt"),
                        Locale.ITALIAN, Locale.forLanguageTag("ar"), Locale.JAPAN, Locale.KOREA, Locale.forLanguageTag("th"), Locale.SIMPLIFIED_CHINESE, Locale.TRADITIONAL_CHINESE
                };
                for (int i=0; i<lanList.length; i++) {
                    int lanIdx = AppPrefs.getFakerPickedLan();
                    lanPickBeans.add(new LanPickBean(lanList[i], lanIdx == i, lanlocales[i]));
                }
                lanPickDialog = LanPickDialog.create(this).setPickListener((pickedBean, pickedIdx) -> onLanguagePicked(pickedBean, pickedIdx))
                        .setItems(lanPickBeans);
                lanPickDialog.show();
                break;
        }
    }

    /**
     * "Later" in the rating dialog deliberately has no effect.
     */
    @Override
    public void onLaterSelected() {

    }

    @Override
    public void onRateSelected() {
        // Any failure while building or launching the store intent is swallowed, so tapping "rate"
        // never crashes the screen.
        try {
            Uri uri = UriConverter.parse(ConvertUtil.convert("market://details?id=com.tencent.shadow.plugin"));
            Intent starter = new Intent(Intent.ACTION_VIEW, uri);
            starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(starter);
        } catch (Exception e) {
            /* ignored */
        }
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_establish;
    }

    @Override
    public void loadWidget() {
        shimmerLayout = findViewById(R.id.nativeShamer);
        // The shimmer runs until AdManager calls back, and the callback then stops it.
        shimmerLayout.showShimmer(true);
        nativeAdContainer = findViewById(R.id.tradNative);
        // The ad container's visibility follows a stored preference; the banner request is made
        // either way.
        nativeAdContainer.setVisibility(AppPrefs.isFakerNativeShow() ? View.VISIBLE : View.GONE );

        AdManager.getInstance().showNativeBanner(this, nativeAdContainer, () -> stopShimmer());

        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new EstablishActivityClickListener(this));
        // Runs after the toolbar is set up. The navigation icon is assigned once the lists exist.
        initRecyclers();
        toolbar.setNavigationIcon(R.mipmap.global_pre);
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        super.onActivityResult(i, i1, intent);
        // Only a successful result from the mail screen refreshes the cipher list. Other request
        // codes and cancelled results are ignored.
        if (REQUEST_CODE == i && i1 == RESULT_OK) {
            if (cipherAdapter != null) {
                cipherAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the rows each time the screen returns to the foreground, so changes made on
        // child screens show up. This needs presenter and isTheOne to be ready already.
        presenter.refreshItems(isTheOne);
    }

    @Override
    public void refreshAdapters() {
        // Replaces the data of both adapters with the presenter's current lists. The call is made
        // by the presenter after refreshItems.
        cipherAdapter.setItems2(presenter.getCipherItems());
        establishAdapter.setItems2(presenter.getEstablishItems());
    }

    /* Entry point for the toolbar navigation listener */
    public static void dispatchBackClick(EstablishActivity activity, View view) {
        activity.onBackClick(view);
    }
}
