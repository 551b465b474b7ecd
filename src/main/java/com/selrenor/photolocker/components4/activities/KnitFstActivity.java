/*
 * Finishes a setup screen handled by BaseKnitFstActivity. When tag 2 arrives, it confirms the
 * chosen pass mode with a toast, saves it as the cipher type unless deal mode is 3, and returns
 * both modes to the caller before closing. Deal mode 1 also opens MainActivity first, with
 * KEY_FORM_INT set.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Intent;
import android.view.View;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

public class KnitFstActivity extends BaseKnitFstActivity {

    @Override
    public void onResult(int tag, int val) {
        // Results with any tag other than 2 are ignored and the screen stays open.
        if (tag != 2) {
            return;
        }
        if (1 == super.passMode) {
            ToastUtil.showToast(getString(R.string.path_collected));
        } else if (2 == super.passMode) {
            ToastUtil.showToast(getString(R.string.native_the_pin));
        }
        // Deal mode 3 reports the pass mode but leaves the saved cipher type unchanged.
        if (super.dealMode != 3) {
            KnitConfig.getInstance().setCipherType(super.passMode);
        }
        // Both branches return the same result extras; only deal mode 1 also starts MainActivity
        // before closing.
        if (super.dealMode == 1) {

            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("KEY_FORM_INT", true);
            startActivity(intent);

            Intent intent2 = new Intent();
            intent2.putExtra("pl_tag_pass_mode", super.passMode);
            intent2.putExtra("pl_tag_deal_mode", super.dealMode);
            setResult(RESULT_OK, intent2);
            finish();
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("pl_tag_pass_mode", super.passMode);
        intent.putExtra("pl_tag_deal_mode", super.dealMode);
        setResult(RESULT_OK, intent);
        finish();

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        view.getId();

    }

    @Override
    public void onStepSelected(int step) {

    }
}
