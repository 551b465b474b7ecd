// Stand-in for the TradPlus ads SDK, which is not served: the app-side renderer of a native ad; it only records the views the app registers.
package com.tradplus.ads.open.nativead;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tradplus.ads.base.adapter.nativead.TPNativeAdView;

import java.util.ArrayList;
import java.util.List;

public abstract class TPNativeAdRender {
    private final List<View> clickViews = new ArrayList<>();

    public abstract ViewGroup createAdLayoutView();

    public abstract ViewGroup renderAdView(TPNativeAdView tpNativeAdView);

    private void register(View view, boolean clickable) {
        if (view != null && clickable) {
            clickViews.add(view);
        }
    }

    public void setImageView(ImageView view, boolean clickable) {
        register(view, clickable);
    }

    public void setIconView(ImageView view, boolean clickable) {
        register(view, clickable);
    }

    public void setTitleView(View view, boolean clickable) {
        register(view, clickable);
    }

    public void setSubTitleView(View view, boolean clickable) {
        register(view, clickable);
    }

    public void setCallToActionView(View view, boolean clickable) {
        register(view, clickable);
    }

    public void setAdChoicesContainer(FrameLayout container, boolean clickable) {
        register(container, clickable);
    }
}
