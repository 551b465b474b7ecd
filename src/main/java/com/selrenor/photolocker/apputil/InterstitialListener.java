/*
 * Receives TradPlus interstitial events on behalf of one AdManager. It logs them, forwards clicks
 * to the manager's handleAdClick, and clears the manager's loading flag when a load ends, whether
 * it succeeded or failed. Impression and video events are accepted without any action.
 */
package com.selrenor.photolocker.apputil;

import com.tradplus.ads.base.bean.TPAdError;
import com.tradplus.ads.base.bean.TPAdInfo;
import com.tradplus.ads.open.interstitial.InterstitialAdListener;

class InterstitialListener implements InterstitialAdListener {
	private final AdManager adManager;

	public InterstitialListener(AdManager adManager) {
		this.adManager = adManager;
	}

	@Override
	public void onAdImpression(TPAdInfo tpAdInfo) {
	}

	@Override
	public void onAdClicked(TPAdInfo tpAdInfo) {
		Logger.debug(AdManager.TAG, "showOrLoadInter click");
		adManager.handleAdClick();
	}

	@Override
	public void onAdClosed(TPAdInfo tpAdInfo) {
		// Closing is only logged; the manager's state is not touched.
		Logger.debug(AdManager.TAG, "showOrLoadInter dismissMusic");
	}

	@Override
	public void onAdLoaded(TPAdInfo tpAdInfo) {
		Logger.debug(AdManager.TAG,
				"showOrLoadInter loading success source " + tpAdInfo.adSourceName);
		// Cleared here on success and below on failure, so the flag ends up false however the load
		// finishes.
		AdManager.setLoading(adManager, false);
	}

	@Override
	public void onAdFailed(TPAdError tpAdError) {
		Logger.debug(AdManager.TAG, "showOrLoadInter loading failed");
		AdManager.setLoading(adManager, false);
	}

	@Override
	public void onAdVideoStart(TPAdInfo tpAdInfo) {
	}

	@Override
	public void onAdVideoEnd(TPAdInfo tpAdInfo) {
	}

	@Override
	public void onAdVideoError(TPAdInfo tpAdInfo, TPAdError tpAdError) {
	}

}
