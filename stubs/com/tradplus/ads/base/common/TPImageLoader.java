// Stand-in for the TradPlus ads SDK, which is not served: the SDK's image loader, here over Glide (served).
package com.tradplus.ads.base.common;

import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class TPImageLoader {
    private static final TPImageLoader INSTANCE = new TPImageLoader();

    public static TPImageLoader getInstance() {
        return INSTANCE;
    }

    public void loadImage(ImageView imageView, String url) {
        Glide.with(imageView).load(url).into(imageView);
    }
}
