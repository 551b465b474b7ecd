/*
 * Builds the home screen: a four-column grid of feature cards, an ad slot, a notification banner
 * and a popup menu for adding media. onViewCreated creates the two presenters, builds one card per
 * entry of the major_cubes string array with its index as position, and wires all listeners. Card
 * taps come back through onMajorSelected, which dispatches on that position and then shows a
 * rewarded ad. Card counts live in majorBeans and are changed by updateCount and refreshCubeCount,
 * which then refresh the adapter, and the add button shows the popup menu only once storage
 * permission is held.
 */
package com.selrenor.photolocker.screen.fragments;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.selrenor.photolocker.apputil.AdManager;
import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.DensityUtil;
import com.selrenor.photolocker.apputil.PermissionHelper2;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.photohandler.ClickerHandlerKt;
import com.selrenor.photolocker.components4.activities.BurglarActivity;
import com.selrenor.photolocker.components4.activities.EstablishActivity;
import com.selrenor.photolocker.components4.activities.KnitMajorActivity;
import com.selrenor.photolocker.components4.activities.SetFakerActivity;
import com.selrenor.photolocker.components4.activities.ShortCubeActivity;
import com.selrenor.photolocker.controlview.subpm.PopMenu;
import com.selrenor.photolocker.controlview.subpm.PopMenuItem;
import com.selrenor.photolocker.controlview.subpm.PopMenuListener;
import com.selrenor.photolocker.notes.ui.NotesActivity;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;
import com.selrenor.photolocker.photoschema.persenter.FakeFileSizePresenter;
import com.selrenor.photolocker.photoschema.persenter.MediaPresenter;
import com.selrenor.photolocker.recyclerlist.adapters.MajorAdapter;
import com.selrenor.photolocker.recyclerlist.bean.PlMajorBean;
import com.selrenor.photolocker.screen.dialogs.PolicyDialog;
import com.selrenor.photolocker.shortcube.ShortCubeProcessMethod;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.core.runtime.UriConverter;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import ui.contract.ProgressContract;
import listener.OnMajorListener;

import java.util.ArrayList;
import java.util.List;

public class MajorFragment extends BaseFragment2 implements OnMajorListener, View.OnClickListener, ProgressContract.ProgressView, WidgetBasic {
    private ImageView adBt;
    private RecyclerView majorList;
    private MajorAdapter majorAdapter;
    private ImageView addButton;
    /**
     * One bean per card in grid order; updateCount and refreshCubeCount index into it directly, so
     * positions must match the title array order.
     */
    public List<PlMajorBean> majorBeans = new ArrayList<>();
    public MediaPresenter presenter;
    /**
     * First media mode, used as the media presenter's starting type.
     */
    private String defaultMediaType = StoragePaths.INSTANCE.getMediaModes().get(0);
    private View notificationView;
    private TextView targetContent;
    private ImageView closeNotiButton;
    public FakeFileSizePresenter widgetPresenter;
    private FrameLayout nativeAdContainer;
    private ShimmerFrameLayout nativeShimmer;
    private View fakerPlacer;
    private TextView placeTitle, placeContent;
    private ImageView placeHolder;
    private PopMenu popupMenu;

    /**
     * With type 1 the stored link is treated as a store package id and opened as a market URI; any
     * other type opens the stored link itself as a URI. Exceptions from building or starting
     * either intent are caught and ignored.
     */
    private void openLink(int paramInt, View paramView) {
        String url = AppPrefs.getFakerAdLink();
        try {
            if (paramInt == 1) {
                Uri parse = UriConverter.parse("market://details?id=" + url);
                Intent intent = new Intent(Intent.ACTION_VIEW, parse);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                return;
            }
            Intent intent2 = new Intent();
            intent2.setAction("android.intent.action.VIEW");
            intent2.setData(UriConverter.parse(url));
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent2);
        } catch (Exception ignored) {
        }
    }

    /**
     * Passed to showNativeAd as its callback; it only stops the loading shimmer.
     */
    private void loadNativeAd() {
        nativeShimmer.stopShimmer();
    }

    private void openEstablish(View paramView) {
        EstablishActivity.start(getContext(), true);
    }

    private void hideNotification(View view) {
        notificationView.setVisibility(View.GONE);
    }

    @Override
    public void onMajorSelected(PlMajorBean majorBean) {
        // Positions follow the card order built in onViewCreated; a position with no case does
        // nothing here but still reaches the rewarded ad below.
        switch (majorBean.pos) {
            case 0: {
                // Cases 0, 1 and 5 read a media mode by index from getMediaModes and pass a
                // different number each (108, 109, 112), so that list must hold at least six
                // entries.
                ClickerHandlerKt.openActByMediaType(((ShadowActivity) getActivity()), StoragePaths.INSTANCE.getMediaModes().get(0), 108);
            }
            break;
            case 1: {
                ClickerHandlerKt.openActByMediaType(((ShadowActivity) getActivity()), StoragePaths.INSTANCE.getMediaModes().get(1), 109);
            }
            break;
            case 2: {
                KnitMajorActivity.start(getContext());
            }
            break;
            case 3: {
                ShortCubeActivity.start(getContext(), "major_from");
            }
            break;

            case 4: {
                startActivity(new Intent(getContext(), SetFakerActivity.class));
            }
            break;
            case 5: {
                ClickerHandlerKt.openTheAct(((ShadowActivity) getActivity()), StoragePaths.INSTANCE.getMediaModes().get(5), 112);
            }
            break;
            case 6: {
                startActivity(new Intent(getContext(), BurglarActivity.class));
            }
            break;
            case 7: {
                EstablishActivity.start(getContext(), false);
            }
            break;

            case 8: {
                NotesActivity.start(getContext());
            }
            break;
        }
        // Runs after every card tap, whatever the position.
        AdManager.getInstance().showRewardedAd(((ShadowActivity) getActivity()), "");
    }

    @Override
    public Context fixContext() {
        return this.getContext();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_themajor;
    }

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        // The shimmer plays until loadNativeAd stops it.
        nativeShimmer = view.findViewById(R.id.nativeShamer);
        nativeShimmer.showShimmer(true);
        nativeAdContainer = view.findViewById(R.id.tradNative);
        nativeAdContainer.setVisibility(AppPrefs.isFakerNativeShow() ? View.VISIBLE : View.GONE);
        nativeAdContainer.setVisibility(AppPrefs.isWillShowNativeHome() ? View.VISIBLE : View.GONE);
        fakerPlacer = view.findViewById(R.id.rlFakerPlacer);
        placeTitle = view.findViewById(R.id.tvPlaceTitle);
        placeContent = view.findViewById(R.id.tvPlaceContent);
        placeHolder = view.findViewById(R.id.ivPlaceHolder);
        // A positive count shows the house placeholder card instead of a network native ad, and
        // the count is handed to the placeholder's click listener.
        int number = AppPrefs.getCanShowFakerAd();
        if (number > 0) {
            fakerPlacer.setVisibility(View.VISIBLE);
            placeTitle.setText(AppPrefs.getFakerAdTitle());
            placeContent.setText(AppPrefs.getFakerAdContent());
            // The cover is center-cropped and rounded with an 8 dp radius converted to pixels.
            Glide.with(this).load(AppPrefs.getFakerAdCover())
                    .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(8.0F)))
                    .into(placeHolder);
            fakerPlacer.setOnClickListener(new IndexedOriginClickListener(this, number));
        } else { //原生广告
            AdManager.getInstance().showNativeAd(((ShadowActivity) getActivity()), nativeAdContainer, MajorFragment.this::loadNativeAd);
        }
        // widgetPresenter gets this fragment as its view through widgetAttach; onResume and
        // reloadWidget later ask it to reload file sizes.
        widgetPresenter = new FakeFileSizePresenter(((ShadowActivity) getActivity()));
        widgetPresenter.widgetAttach(this);
        // The media presenter starts on the first media mode, with this fragment as its view.
        presenter = new MediaPresenter(this, defaultMediaType, null, ((ShadowActivity) getActivity()));
        String[] titles = getResources().getStringArray(R.array.major_cubes);
        // Each title gets an icon by index. Index 0 and any index past 8 keep the album icon, and
        // the bean's position is the index itself, which onMajorSelected switches on.
        for (int i = 0; i < titles.length; i++) {
            int iRes = R.mipmap.fakeapp_album;
            switch (i) {
                case 1: {
                    iRes = R.mipmap.fakeapp_tv;
                }
                break;
                case 2: {
                    iRes = R.mipmap.fakeapp_lock;
                }
                break;
                case 3: {
                    iRes = R.mipmap.fakeapp_msg;
                }
                break;
                case 4: {
                    iRes = R.mipmap.fakeapp_hide;
                }
                break;
                case 5: {
                    iRes = R.mipmap.fakeapp_junk;
                }
                break;
                case 6: {
                    iRes = R.mipmap.fakeapp_ruqin;
                }
                break;
                case 7: {
                    iRes = R.mipmap.fakeapp_estab;
                }
                break;
                case 8: {
                    iRes = R.mipmap.fakeapp_note;
                }
                break;
            }
            // The count starts at 0 until updateCount or refreshCubeCount sets it.
            PlMajorBean majorBean = new PlMajorBean(titles[i], 0, iRes, i);
            majorBeans.add(majorBean);
        }
        majorList = view.findViewById(R.id.majorListFaker);
        majorAdapter = new MajorAdapter(this);
        // Four columns with vertical scrolling switched off, so every card is laid out in place;
        // e.g. nine titles give rows of 4, 4 and 1.
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        majorList.setLayoutManager(layoutManager);
        majorList.setAdapter(majorAdapter);
        majorAdapter.setData(majorBeans);
        adBt = view.findViewById(R.id.ivAppPolicy);
        // The dialog opens from onOriginClick; onClick only forwards to the base class.
        adBt.setOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View view) {
                PolicyDialog.create(getContext()).show();
            }

            @Override
            public void onClick(View view) {
                super.onClick(view);
            }
        });
        notificationView = view.findViewById(R.id.appNotification);
        notificationView.setOnClickListener(new SecondOriginClickListener(this));
        // The banner shows when either preference flag is set and is hidden otherwise.
        if (AppPrefs.isProPass() || AppPrefs.isSecurityEmailTabDot()) {
            notificationView.setVisibility(View.VISIBLE);
        } else {
            notificationView.setVisibility(View.GONE);
        }
        targetContent = view.findViewById(R.id.tvTargetContent);
        String textContent = AppPrefs.getTargetContent();
        // With no stored text, the layout's own text is kept.
        if (!TextUtils.isEmpty(textContent)) {
            targetContent.setText(textContent);
        }
        closeNotiButton = view.findViewById(R.id.closeNoti);
        closeNotiButton.setOnClickListener(new FirstOriginClickListener(this));
        addButton = view.findViewById(R.id.widgetGlobalAdd);
        addButton.setOnClickListener(this);
        // Menu positions follow addItem order and are handled in onItemClick below. Only the first
        // two, which pass media modes 0 and 1 to inductsDocs, also load an interstitial ad.
        popupMenu = new PopMenu.Builder().setActivity(((ShadowActivity) getActivity()))
                .addItem(new PopMenuItem(getString(R.string.include_thepro), getResources().getDrawable(R.mipmap.fakeapp_pop_pho)))
                .addItem(new PopMenuItem(getString(R.string.tv_include), getResources().getDrawable(R.mipmap.fakeapp_pop_vv)))
                .addItem(new PopMenuItem(getString(R.string.make_one_pic), getResources().getDrawable(R.mipmap.fakeapp_pop_tp)))
                .addItem(new PopMenuItem(getString(R.string.make_one_tv), getResources().getDrawable(R.mipmap.fakeapp_pop_tv)))
                .setListener2(new PopMenuListener() {
                    @Override
                    public void onItemClick(PopMenu popMenu, int position) {
                        switch (position) {
                            case 0: {
                                ClickerHandlerKt.inductsDocs(((ShadowActivity) getActivity()), StoragePaths.INSTANCE.getMediaModes().get(0));
                                AdManager.getInstance().loadInterstitialAd(((ShadowActivity) getActivity()), "");
                            }
                            break;
                            case 1: {
                                ClickerHandlerKt.inductsDocs(((ShadowActivity) getActivity()), StoragePaths.INSTANCE.getMediaModes().get(1));
                                AdManager.getInstance().loadInterstitialAd(((ShadowActivity) getActivity()), "");
                            }
                            break;
                            case 2: {
                                ClickerHandlerKt.plMediaMaker(((ShadowActivity) getActivity()));
                            }
                            break;
                            case 3: {
                                ClickerHandlerKt.makeTheVideoMaker(((ShadowActivity) getActivity()));
                            }
                            break;
                        }
                    }
                }).build();
    }

    @Override
    public void makeConformClicked() {

    }

    @Override
    public void updateCount(int type, int value) {
        // type 2 is shown on the card at index 3
        if (type == 2) {
            type = 3;
        }
        // type is used directly as a list index, so updateCount(2, 5) sets card 3's count to 5;
        // card 2 can't be set here, and a type outside the list throws IndexOutOfBoundsException.
        majorBeans.get(type).count = value;
        // Redraws the whole grid after the single change.
        majorAdapter.notifyDataSetChanged();
    }

    @Override
    public void killTheTarget() {

    }

    public void refreshCubeCount() {
        // The empty and null checks cover calls made before onViewCreated has built the cards,
        // such as a visibility hint arriving early.
        if (!majorBeans.isEmpty() && majorAdapter != null) {
            // Card 2 takes its count from ShortCubeProcessMethod rather than from updateCount.
            majorBeans.get(2).count = ShortCubeProcessMethod.outSideNoSeeGot();
            majorAdapter.setData(majorBeans);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.widgetGlobalAdd) {
            PermissionHelper2 instance = PermissionHelper2.INSTANCE;
            // Without storage permission, it requests it with code 126 and returns, so the menu
            // needs another tap once permission is granted.
            if (!instance.hasStoragePermission(((ShadowActivity) getActivity()))) {
                instance.requestStoragePermission(((ShadowActivity) getActivity()), 126);
                return;
            }
            popupMenu.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes file sizes each time the screen returns to the foreground; widgetPresenter is
        // created in onViewCreated, which runs before this.
        widgetPresenter.loadFileSizes();
    }

    @Override
    public BaseActivity loadTheBasic() {
        return null;
    }

    @Override
    public void windowChange(String paramString) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Counts refresh only when the fragment becomes visible, not when it is hidden.
        if (isVisibleToUser) {
            refreshCubeCount();
        }
    }

    public void reloadWidget() {
        // Lets the host reload file sizes without waiting for onResume.
        widgetPresenter.loadFileSizes();
    }

    /**
     * Static entry points that take the fragment explicitly, giving the helper click listener
     * classes access to the private handlers.
     */
    public static void handleOpenLink(MajorFragment fragment, int type, View view) {
        fragment.openLink(type, view);
    }

    public static void handleHideNotification(MajorFragment fragment, View view) {
        fragment.hideNotification(view);
    }

    public static void handleOpenEstablish(MajorFragment fragment, View view) {
        fragment.openEstablish(view);
    }
}
