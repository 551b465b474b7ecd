package com.selrenor.photolocker.talentlockers;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.selrenor.photolocker.components4.activities.FakeFingerActivity;
import com.selrenor.photolocker.controlview.others.WidgetPlPop;
import com.selrenor.photolocker.controlview.windowknit.BaseKnitWindowWidget;
import com.selrenor.photolocker.talentlockers.callbacks.PmCallback;
import com.selrenor.photolocker.talentlockers.knitutils.FingerprintHelper;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;
import com.selrenor.photolocker.talentlockers.knitutils.ScreenUtils;

/**
 * The overlay lock that LockWindowManager shows over a locked app: the app's icon, the PIN pad or
 * pattern, and the "more" menu (PmCallback). The right code removes it and lets the app through.
 */
public class KnitPopWidget extends BaseKnitWindowWidget {

    public KnitPopWidget(Context context) {
        super(context);
    }

    /**
     * A tap on the logo starts the fingerprint check again when fingerprint unlock is on.
     */
    public static void resetAuthUi(Context context, View view) {
        if (KnitConfig.getInstance().isFinUs() && FingerprintHelper.getInstance().isFingerprintReady()) {
            FakeFingerActivity.start(context, true);
        }
    }

    @Override
    public WidgetPlPop.PopCallback getPopType() {
        return new PmCallback(getContext());
    }

    @Override
    public void initLayout() {
        logoView.setOnClickListener(new KnitPopClickListener(getContext()));
    }

    @Override
    public void setupContent(Context context) {
        Drawable icon = ScreenUtils.loadAppIcon(appPackageName);
        if (icon != null) {
            logoView.setImageDrawable(icon);
        }
    }

    /**
     * Step 3 is the unlock (code or fingerprint): the app counts as unlocked and the overlay goes.
     */
    @Override
    public void onResult(int step, int flag) {
        if (step == 3) {
            AppBorderLocker.getInstance().markLocked(appPackageName);
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        LockWindowManager.getInstance().hideLock(getContext());
    }

    @Override
    public void onUpdate() {
        shaderAnim.setVisibility(GONE);
    }
}
