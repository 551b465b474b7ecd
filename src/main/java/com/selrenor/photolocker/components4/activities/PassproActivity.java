package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.Md5Utils;
import com.selrenor.photolocker.apputil.ToastUtil;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.knitutils.KnitConfig;

/**
 * Security answer. From settings the answer is set (kept as its md5 through AppPrefs.setProPass);
 * from ResetActivity the right answer opens the new-passcode setup, as the mailed code does.
 */
public class PassproActivity extends BaseActivity {
    public static final String EXTRA_SET_PASSPRO = "the_way_passpro";

    private boolean setMode;
    private EditText answerInput;

    public static void start(Context ctx, boolean setMode) {
        Intent intent = new Intent(ctx, PassproActivity.class);
        intent.putExtra(EXTRA_SET_PASSPRO, setMode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(intent);
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_passpro;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    @Override
    public void loadWidget() {
        setMode = getIntent().getBooleanExtra(EXTRA_SET_PASSPRO, false);
        showTheActbar(getString(R.string.passpro_title));
        answerInput = findViewById(R.id.etPassproAnswer);
        findViewById(R.id.tvOkAct).setOnClickListener(v -> submitAnswer(v));
    }

    private void submitAnswer(View view) {
        String answer = answerInput.getText().toString().trim();
        if (TextUtils.isEmpty(answer)) {
            ToastUtil.showToast(getString(R.string.passpro_empty));
        } else if (setMode) {
            AppPrefs.setProPass(answer);
            AppPrefs.clearProPass();
            ToastUtil.showToast(getString(R.string.passpro_saved));
            setResult(RESULT_OK);
            finish();
        } else if (TextUtils.isEmpty(AppPrefs.getProPass())) {
            ToastUtil.showToast(getString(R.string.passpro_not_set));
        } else if (Md5Utils.md5(answer).equals(AppPrefs.getProPass())) {
            AppLockManager.getInstance().launchPreviewLock(this, KnitConfig.getInstance().getCipherType(), false);
            finish();
        } else {
            ToastUtil.showToast(getString(R.string.passpro_wrong));
            answerInput.setText("");
        }
    }
}
