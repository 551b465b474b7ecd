/*
 * Keeps one lazily created manager that holds the TradPlus native and interstitial ad objects, a
 * loading flag and a shown callback, and builds the renderer that turns a loaded native ad into
 * views from the native_knit layout. The listener classes in this package reach its private state
 * through the static accessors, which take the manager as their first argument. The ad unit ids
 * are read from string resources through the application when the class is first initialized, so
 * the application must already serve strings by then. The renderer fills a slot only when the
 * layout has that view and the ad supplies a value for it.
 */
package com.selrenor.photolocker.apputil;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;
import com.tradplus.ads.base.common.TPImageLoader;
import com.tradplus.ads.open.interstitial.TPInterstitial;
import com.tradplus.ads.open.nativead.TPNative;
import com.tradplus.ads.open.nativead.TPNativeAdRender;

public class AdManager {

    public static final String TAG = "KnitAds";
    private static final int LOAD_TIMEOUT_MS = 60000;

    /**
     * Resolved once, at class initialization, and public so that other classes can read the native
     * unit id.
     */
    public static final String NATIVE_AD_ID = PhFakerApplication.getAppString(R.string.tp_nativeid);
    private static final String INTERSTITIAL_AD_ID = PhFakerApplication.getAppString(R.string.tp_interid);

    /**
     * Assigned only inside getInstance.
     */
    private static AdManager instance;
    private TPNative nativeAd;
    private TPInterstitial interstitialAd;
    /**
     * Written by the listeners through setLoading; InterstitialListener sets it to false when a
     * load succeeds and when it fails.
     */
    private boolean loading;
    private AdShownCallback adShownCallback;

    public interface AdShownCallback {
        void onShown();
    }

    private AdManager() {
    }

    // Accessors used by the ad listeners
    public static boolean setLoading(AdManager manager, boolean loading) {
        manager.loading = loading;
        // Returns the value just stored, so the call can be used as an expression: setLoading(m,
        // false) yields false.
        return loading;
    }

    public static TPNativeAdRender createRenderFor(AdManager manager, ShadowActivity activity) {
        // Each call builds a new renderer bound to the given activity, which it uses to reach the
        // inflater.
        return manager.createNativeRender(activity);
    }

    public static TPNative getNativeAd(AdManager manager) {
        // Returns the field as it is, so callers get null until the field has been assigned.
        return manager.nativeAd;
    }

    public static AdManager getInstance() {
        // Double-checked creation: the outer check skips the lock once the instance exists, and
        // the inner check stops two threads that both saw null from each creating a manager.
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }

    // 加载Banner广告
    public void loadNativeBanner(ShadowActivity activity, ViewGroup adContainer, AdShownCallback callback) {
    }

    /**
     * show native ad
     */
    public void showNativeAd(ShadowActivity activity, ViewGroup adContainer, AdShownCallback callback) {
    }

    /**
     * load native ad
     */
    private void loadNativeAd(ShadowActivity activity, ViewGroup adContainer, AdShownCallback callback) {
    }


    /***  loadInterstitial 加载Interstitial类广告 ***/
    public void loadInterstitial(ShadowActivity activity) {
    }

    public void loadInterstitialAd(ShadowActivity activity, String key) {
    }

    public void showOrLoadAd(ShadowActivity activity, boolean afterimg, String key) {
    }

    /**
     * show interstitial ad
     */
    public void showInterstitialAd(ShadowActivity activity, String key) {

    }

    public void destroy() {
    }

    public void loadRewardedAd(ShadowActivity activity, String key) {
    }

    public void showRewardedAd(ShadowActivity activity, String key) {
    }

    private TPNativeAdRender createNativeRender(ShadowActivity activity) {
        // Returns an anonymous renderer; renderAdView calls createAdLayoutView itself, so each
        // rendered ad gets its own freshly inflated layout.
        return new TPNativeAdRender() {
            @Override
            public ViewGroup createAdLayoutView() {

                LayoutInflater inflater = (LayoutInflater) activity.getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
                // Inflating with a null root attaches the view nowhere, and the container that
                // later shows the ad decides where it goes.
                return (ViewGroup) inflater.inflate(R.layout.native_knit, null);
            }

            @Override
            public ViewGroup renderAdView(final TPNativeAdView tpNativeAdView) {
                ViewGroup nativeAdView = createAdLayoutView();

                /** Setup main image **/
                ImageView mainImage = nativeAdView.findViewById(R.id.tp_mopub_native_main_image);
                // Main image priority: the SDK media view, then a ready drawable, then a URL
                // handed to the SDK image loader; if none is present, the image view keeps what
                // the layout gives it.
                if (mainImage != null) {
                    /**
                     * render ad view
                     * based on video or image
                     */
                    if (tpNativeAdView.getMediaView() != null) {

                        // get mainImage attrs
                        ViewGroup.LayoutParams lp = mainImage.getLayoutParams();
                        // The media view takes the main image's place in its parent with the same
                        // layout params, so it fills the same space; if the image has no parent,
                        // nothing is swapped.
                        ViewParent mainImageParent = mainImage.getParent();

                        if (mainImageParent != null) {
                            // remove old mainImage view
                            ViewGroup vp = (ViewGroup) mainImageParent;
                            // The old image is removed before the media view is added, so the
                            // parent never holds both.
                            vp.removeView(mainImage);
                            // copy main image attrs
                            vp.addView(tpNativeAdView.getMediaView(), lp);
                        }

                    } else if (tpNativeAdView.getMainImage() != null) {
                        mainImage.setImageDrawable(tpNativeAdView.getMainImage());
                    } else if (tpNativeAdView.getMainImageUrl() != null) {
                        TPImageLoader.getInstance().loadImage(mainImage, tpNativeAdView.getMainImageUrl());
                    }
                }

                /** Setup icon image **/
                ImageView iconImage = nativeAdView.findViewById(R.id.tp_native_icon_image);
                // As with the main image, a ready drawable is preferred over loading from a URL.
                if (iconImage != null) {
                    if (tpNativeAdView.getIconImage() != null) {
                        iconImage.setImageDrawable(tpNativeAdView.getIconImage());
                    } else if (tpNativeAdView.getIconImageUrl() != null) {
                        TPImageLoader.getInstance().loadImage(iconImage, tpNativeAdView.getIconImageUrl());
                    }
                }

                /** Setup title **/
                TextView tvTitle = nativeAdView.findViewById(R.id.tp_native_title);
                // The title, subtitle, button and label keep their layout text whenever the ad
                // gives null for that field.
                if (tvTitle != null) {
                    if (tpNativeAdView.getTitle() != null) {
                        tvTitle.setText(tpNativeAdView.getTitle());
                    }
                }

                /** Setup sub title **/
                TextView tvSubTitle = nativeAdView.findViewById(R.id.tp_native_text);
                if (tvSubTitle != null) {
                    if (tpNativeAdView.getSubTitle() != null) {
                        tvSubTitle.setText(tpNativeAdView.getSubTitle());
                    }
                }

                /** Setup CTA button **/
                Button ctaButton = nativeAdView.findViewById(R.id.tp_native_cta_btn);
                if (ctaButton != null) {
                    if (tpNativeAdView.getCallToAction() != null) {
                        ctaButton.setText(tpNativeAdView.getCallToAction());
                    }
                }

                /** Setup Adchoices view **/
                FrameLayout adChoicesContainer = nativeAdView.findViewById(R.id.tp_ad_choices_container);

                /** Setup sponsored label **/
                TextView tvSponsoredLabel = nativeAdView.findViewById(R.id.tp_native_ad_sponsored_label);
                if (tvSponsoredLabel != null) {
                    // The sponsored label shows the ad's source name.
                    if (tpNativeAdView.getAdSource() != null) {
                        tvSponsoredLabel.setText(tpNativeAdView.getAdSource());
                    }
                }

                // Hands each view found above, which may be null, to the base renderer; the flag
                // is true for the content views and false for the AdChoices container.
                setImageView(mainImage, true);
                setIconView(iconImage, true);
                setTitleView(tvTitle, true);
                setSubTitleView(tvSubTitle, true);
                setCallToActionView(ctaButton, true);
                setAdChoicesContainer(adChoicesContainer, false);

                return nativeAdView;
            }
        };
    }

    public void handleAdClick() {
    }

    public void loadSplashAd(ShadowActivity activity, String key) {
    }

    public void showNativeBanner(ShadowActivity activity, ViewGroup container, AdShownCallback callback) {
    }

    public void showSplashAd(ShadowActivity activity, String key) {
    }
}
