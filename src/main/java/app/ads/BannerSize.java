/*
 * Wraps a Google Mobile Ads AdSize and forwards dimensions, pixel conversion, equality, hashing
 * and text to it, with common sizes kept as constants. findBestSize uses isSizeSimilar to filter
 * the candidates, then keeps the one whose area is nearest to this size's area.
 */
package app.ads;

import android.content.Context;

import com.google.android.gms.ads.AdSize;

@Deprecated
public final class BannerSize {
	public static final BannerSize FLUID = new BannerSize(-1, -2);
	public static final int AUTO_HEIGHT = -2;
	public static final BannerSize BANNER = new BannerSize(320, 50);
	public static final int HEIGHT_90 = 90;
	public static final BannerSize MEDIUM_RECTANGLE = new BannerSize(300, 250);
	public static final BannerSize FULL_BANNER = new BannerSize(468, 60);
	private final AdSize adSize;
	public static final BannerSize LEADERBOARD = new BannerSize(728, HEIGHT_90);
	public static final int HEIGHT_50 = 50;
	public static final int HEIGHT_32 = 32;
	public static final BannerSize WIDE_SKYSCRAPER = new BannerSize(160, 600);
	public static final int FULL_WIDTH = -1;

	public BannerSize(int width, int height) {
		this(new AdSize(width, height));
	}

	/**
	 * Returns null for a null array or when no candidate passes isSizeSimilar. For this 320x50
	 * (area 16000), 300x50 gives 15000/16000 = 0.9375 and 350x55 gives 19250/16000, which folds to
	 * about 0.83, so 300x50 wins.
	 */
	public BannerSize findBestSize(BannerSize... sizes) {
		BannerSize bestSize = null;
		if (sizes == null) {
			bestSize = null;
		} else {

			int width = getWidth();
			int height = getHeight();
			float bestRatio = 0.0F;

			for (int k = 0;; k++) {
				int count = sizes.length;
				if (k >= count)
					break;
				BannerSize candidate = sizes[k];
				int candidateWidth = candidate.getWidth();
				int candidateHeight = candidate.getHeight();
				if (isSizeSimilar(candidateWidth, candidateHeight)) {
					// area ratio folded into (0, 1], where 1 is an exact match
					float ratio = (float) (candidateWidth * candidateHeight) / (width * height);
					if (ratio > 1.0F)
						ratio = 1.0F / ratio;
					// Strictly greater, so among equal ratios the earliest candidate is kept.
					if (ratio > bestRatio) {
						bestRatio = ratio;
						bestSize = candidate;
					}
				}
			}
		}
		return bestSize;
	}

	public int getHeight() {
		return this.adSize.getHeight();
	}

	public int getHeightInPixels(Context context) {
		return this.adSize.getHeightInPixels(context);
	}

	public int getWidth() {
		return this.adSize.getWidth();
	}

	public int getWidthInPixels(Context context) {
		return this.adSize.getWidthInPixels(context);
	}

	public boolean isFluid() {
		return false;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof BannerSize)) {
			return false;
		}
		BannerSize other = (BannerSize) obj;
		return adSize.equals(other.adSize);
	}

	public boolean isAutoHeight() {
		return adSize.isAutoHeight();
	}

	public boolean isFullWidth() {
		return adSize.isFullWidth();
	}

	@Override
	public int hashCode() {
		return this.adSize.hashCode();
	}

	/**
	 * Both dimensions must lie within 0.8 to 1.25 times this size's, bounds included; for 320x50
	 * that is width 256 to 400 and height 40 to 62.5. Since 1.25 is 1/0.8, for positive sizes a
	 * passes against b exactly when b passes against a, up to float rounding.
	 */
	public boolean isSizeSimilar(int width, int height) {
		float reference = this.getWidth();
		float value = width;
		if ((value <= reference * 1.25F) && (value >= reference * 0.8F)) {
			reference = getHeight();
			value = height;
			if ((value <= reference * 1.25F) && (value >= reference * 0.8F)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return this.adSize.toString();
	}

	public BannerSize(AdSize adSize) {
		this.adSize = adSize;
	}
}
