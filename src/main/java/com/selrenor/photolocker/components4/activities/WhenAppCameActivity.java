/*
 * Shows a bottom dialog asking whether to lock the app whose package arrives as the intent's
 * package, then closes. onCreate resolves that package's launcher activity through the Shadow
 * runtime to get its label and icon. With a label it shows the dialog; otherwise it finishes at
 * once. Confirm builds a KnitItemBean of type 1, passes it to AppKnitChecker.lockAppWithNotify,
 * shows a toast and exits. Cancel, dismiss and back all exit through onBackPressed.
 */
package com.selrenor.photolocker.components4.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;
import com.selrenor.photolocker.screen.dialogs.IdentifyDialog;
import com.selrenor.photolocker.talentlockers.AppKnitChecker;
import com.tencent.shadow.core.runtime.PackageManagerInvokeRedirect;
import com.tencent.shadow.core.runtime.ShadowActivity;

public class WhenAppCameActivity extends ShadowActivity {


    private String targetPackage;
    private String appLabel;
    private Drawable appIcon;
    private IdentifyDialog dialog;

    /**
     * The target package travels in Intent.setPackage, which onCreate reads back with getPackage;
     * NEW_TASK allows starting from the application context held by AppContextHolder.
     */
    public static Intent createIntent(String packageName) {
        Intent intent = new Intent(AppContextHolder.getContext(),WhenAppCameActivity.class);
        intent.setPackage(packageName);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    private void onCancelClicked(DialogInterface dialog, int which) {
        onBackPressed();
    }

    private void onConfirmClicked(DialogInterface dialog, int which) {
        KnitItemBean bean = new KnitItemBean();
        bean.appName = appLabel;
        bean.packageName = targetPackage;
        bean.type  = 1;
        AppKnitChecker.getInstance().lockAppWithNotify(bean,true);
        ToastUtil.showToast(String.format(getString(R.string.howmauch_hasadd),appLabel));
        onBackPressed();
    }
    
    private void onDismissed(DialogInterface dialog) {
        onBackPressed();
    }

    private void showDialog() {
        // The dialog is built once and reused, so later calls only show it again.
        if (dialog == null) {
            dialog = new IdentifyDialog.DgBuild(this)
                    .setTitle(appLabel)
                    .setDetailText( getString(R.string.foreto_prove))
                    .setCancelButton(getString(R.string.cancel), this::onCancelClicked)
                    .setOkButton(getString(R.string.we_like_topro), this::onConfirmClicked)
                    .build();
            dialog.setLogo(appIcon);
            dialog.setWindowGravity(Gravity.BOTTOM);
            // Any dismissal also ends the activity, so closing the dialog closes the screen.
            dialog.setOnDismissListener(this::onDismissed);
        }
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        // Dismisses a dialog that is still showing before finishing; the zero transition avoids
        // any exit animation.
        Dialog currentDialog = dialog;
        if (currentDialog != null && currentDialog.isShowing()) {
            dialog.dismiss();
        }
        finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate with zero animations so the screen appears without an enter
        // transition.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);
        try {
            targetPackage = getIntent().getPackage();
            Intent intent1 = new Intent("android.intent.action.MAIN", null);
            intent1.addCategory("android.intent.category.LAUNCHER");
            intent1.setPackage(targetPackage);
            // Any failure here, such as a null result when the package has no launcher activity,
            // is caught and leaves appLabel null.
            ResolveInfo entry = resolveActivity_shadow(getPackageManager(),intent1, 0);
            appLabel = entry.loadLabel(getPackageManager()).toString();
            appIcon = entry.loadIcon(getPackageManager());
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        // An empty or unset label means the app could not be resolved, so no dialog is shown.
        if(!TextUtils.isEmpty(appLabel)){
            showDialog();
        }else{
            finish();
        }

        setFinishOnTouchOutside(true);



    }

    // Resolves through the Shadow plugin runtime rather than the given package manager.
    public static ResolveInfo resolveActivity_shadow(PackageManager manager, Intent intent, int flags) {
        return PackageManagerInvokeRedirect.resolveActivity(WhenAppCameActivity.class.getClassLoader(), intent, flags);
    }


}
