/*
 * Handles the events of one native ad load that is tied to a container, an activity and an
 * optional callback. When the load completes, it makes the container visible, shows the manager's
 * native ad in it with a renderer built for this activity, and then calls the callback. Clicks are
 * forwarded to the manager's handleAdClick, and failures go to the base class only.
 */
package com.selrenor.photolocker.apputil;

import android.view.View;
import android.view.ViewGroup;

import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.base.bean.TPBaseAd;
import com.tradplus.ads.open.nativead.NativeAdListener;

class NativeListener extends NativeAdListener {
	private final AdManager adManager;
	private final ViewGroup adContainer;
	private final ShadowActivity activity;
	private final AdManager.AdShownCallback callback;

	public NativeListener(AdManager adManager, ViewGroup adContainer, ShadowActivity activity, AdManager.AdShownCallback callback) {
		this.adManager = adManager;
		this.adContainer = adContainer;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onAdClicked(TPAdInfo tpAdInfo) {
		super.onAdClicked(tpAdInfo);
		adManager.handleAdClick();
		Logger.debug(AdManager.TAG, "native click");
	}

	@Override
	public void onAdLoaded(TPAdInfo tpAdInfo, TPBaseAd baseAd) {
		super.onAdLoaded(tpAdInfo, baseAd);
		// Any exception in this block, for example a null native ad, is swallowed; the callback is
		// then not called, and the container stays visible if it was already shown.
		try {
			adContainer.setVisibility(View.VISIBLE);
			AdManager.getNativeAd(adManager).showAd(adContainer,
					AdManager.createRenderFor(adManager, activity), "");
			if (callback != null) {
				callback.onShown();
			}
		} catch (Exception ignored) {
		}
	}

	@Override
	public void onAdLoadFailed(TPAdError tpAdError) {
		super.onAdLoadFailed(tpAdError);
	}

}
