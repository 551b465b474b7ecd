/*
 * Hosts the screen for setting a lock password and picks a pattern or digit fragment from the pass
 * mode in the launching intent. onCreate sets the layout, reads the extras, binds the hint and
 * toggle views, and then shows the fragment, in that order because binding and the fragment choice
 * depend on the extras. The fragment reports progress through the SelectableStepCallback methods,
 * which rewrite the hint and toggle texts. The toggle and back button either rebuild the current
 * mode or swap between pattern and digit.
 */
package com.selrenor.photolocker.components4.activities;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.screen.fragments.BaseKnitFragment;
import com.selrenor.photolocker.screen.fragments.KnitDigitFragment;
import com.selrenor.photolocker.screen.fragments.KnitMotifsFragment;
import com.selrenor.photolocker.talentlockers.AppLockManager;
import com.selrenor.photolocker.talentlockers.callbacks.SelectableStepCallback;
import com.tencent.shadow.core.runtime.ShadowActivity;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public abstract class BaseKnitFstActivity extends BaseKnitActivity implements SelectableStepCallback, View.OnClickListener {

    public static final int MODE_MOTIFS = 1;//采用九宫格模式解锁
    public static final int MODE_DIGIT = 2;//采用数字模式解锁
    public static final int STEP_THREE = 3;
    public static final int STEP_FOUR = 4;


    /**
     * This marker has source retention, so it is dropped at compile time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface KnitMarker {
    }

    /**
     * 启动编织
     */
    public static void startForResult(ShadowActivity activity, int passMode, int dealMode, int reqCode) {
        // The activity class comes from the lock manager's configuration, and readIntentExtras
        // reads these extras back.
        Intent starter =
                new Intent(activity,        AppLockManager.getInstance().getConfig().windowClasses.fstActivityClass);
        starter.putExtra(EXTRA_PASS_MODE, passMode);
        starter.putExtra(EXTRA_DEAL_MODE, dealMode);
        activity.startActivityForResult(starter, reqCode);
    }

    /**
     * 启动编织
     */
    public static void start(ShadowActivity activity, int passMode, int dealType, boolean theOuts) {
        Intent starter =
                new Intent(activity,        AppLockManager.getInstance().getConfig().windowClasses.fstActivityClass);
        starter.putExtra(EXTRA_PASS_MODE, passMode);
        starter.putExtra(EXTRA_DEAL_MODE, dealType);
        starter.putExtra(EXTRA_THE_OUTS, theOuts);
        activity.startActivity(starter);
    }

    public static final String EXTRA_PASS_MODE = "pl_tag_pass_mode";//密码类型key

    public static final String EXTRA_DEAL_MODE = "pl_tag_deal_mode";//传递模式key

    public static final String EXTRA_THE_OUTS = "pl_tag_the_outs";

    /**
     * 显示编织内容
     */
    private void showFragment() {
        // -1 is the default when the intent carried no pass mode, so nothing is shown.
        if (passMode == -1) return;

        switch (passMode) {
            case MODE_MOTIFS:
                this.currentFragment = new KnitMotifsFragment();
                break;
            case MODE_DIGIT:
                this.currentFragment = new KnitDigitFragment();
                break;
        }

        // Covers a pass mode other than 1 or 2 on the first call, when no fragment exists yet.
        if (this.currentFragment == null) return;

        // Every new fragment starts with mode 1, and when getMode() returns 2, onBackPressed and
        // onClick call this method again to get a fresh mode-1 fragment.
        this.currentFragment.setModeArguments(1, false);

        FragmentManager manager = getFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // Replaces an existing fragment or adds the first one, so repeated calls do not stack
        // fragments in the container.
        if (manager.findFragmentById(R.id.frameContainer) != null) {
            transaction.replace(R.id.frameContainer, this.currentFragment);
        } else {
            transaction.add(R.id.frameContainer, this.currentFragment);
        }
        transaction.commitAllowingStateLoss();
    }

    public int passMode;//时密码类型

    public int dealMode;//时传递模式
    public TextView hintView;//提示信息
    public TextView toggleView;//切换按钮
    public BaseKnitFragment currentFragment;//当前fragment
    public boolean theOuts;

    /**
     * 读取传递参数
     */
    private void readIntentExtras() {
        //获取到数据
        Intent data = getIntent();
        if (data == null) return;

        // A missing mode extra becomes -1, and a missing theOuts becomes false.
        this.passMode = data.getIntExtra(EXTRA_PASS_MODE, -1);
        this.dealMode = data.getIntExtra(EXTRA_DEAL_MODE, -1);
        this.theOuts = data.getBooleanExtra(EXTRA_THE_OUTS, false);
    }

    /**
     * 绑定视图
     */
    private void bindViews() {
        this.hintView = findViewById(R.id.tvWidgetKiking);
        this.toggleView = findViewById(R.id.tvKnitWayChange);
        this.toggleView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        this.toggleView.setOnClickListener(this);
        // The toggle is visible only for dealMode 1 or 4, and setToggleText applies the same
        // check.
        if (this.dealMode != 1 && this.dealMode != 4) {
            this.toggleView.setVisibility(View.GONE);
        }
    }

    private void setToggleText(String txt) {
        if (this.dealMode != 1 && this.dealMode != 4) return;
        this.toggleView.setText(txt);
    }

    /**
     * 更新步骤信息
     */
    private void updateHintForStep(int step) {
        // Only steps 1 and 2 change the texts, chosen by passMode, and each then calls
        // onStepSelected with the same step.
        switch (step) {
            default:
                break;
            case 1:
                if (this.passMode == MODE_DIGIT) {
                    this.hintView.setText(getString(R.string.now_fillin_one_cipher));
                    setToggleText(getString(R.string.path_change));
                } else if (this.passMode == MODE_MOTIFS) {
                    this.hintView.setText(getString(R.string.unknit_path_for));
                    setToggleText(getString(R.string.cipher_change));
                }
                onStepSelected(1);
                break;
            case 2:
                if (this.passMode == MODE_DIGIT) {
                    this.hintView.setText(getString(R.string.fillin_it_once));
                    setToggleText(getString(R.string.cipher_new_born));
                } else if (this.passMode == MODE_MOTIFS) {
                    this.hintView.setText(getString(R.string.path_need_once));
                    setToggleText(getString(R.string.path_need_newborn));
                }
                onStepSelected(2);
                break;
        }
    }

    @Override
    public void onStepChanged(int step) {
        updateHintForStep(step);
    }

    @Override
    public void onStepReset() {
        // Only pattern mode shows a reset message, and digit mode keeps its hint.
        if (this.passMode != MODE_MOTIFS) return;
        this.hintView.setText(getString(R.string.lose_print_done));
    }

    @Override
    public void onError(int step, int errCode, String msg) {
        // Messages are shown only for steps 1 and 2, and other steps leave the hint as it was.
        switch (step) {
            case 1:
                this.hintView.setText(msg);
                break;
            case 2:
                this.hintView.setText(msg);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // In mode 2, back rebuilds the fragment in mode 1 instead of closing the screen.
        if (this.currentFragment != null && this.currentFragment.getMode() == 2) {
            showFragment();
            return;
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvKnitWayChange) {
            // In mode 2 the toggle restarts the same pass mode, and otherwise it swaps modes: for
            // example, passMode 1 becomes 2 and a KnitDigitFragment replaces the pattern one.
            if (this.currentFragment.getMode() == 2){
                showFragment();
            }else {
                if (this.passMode == MODE_MOTIFS) {
                    this.passMode = MODE_DIGIT;
                    showFragment();
                } else if (this.passMode == MODE_DIGIT) {
                    this.passMode = MODE_MOTIFS;
                    showFragment();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knit_born);
        //更新视图
        getWindow()
                .getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Runs before the extras are read, so an override sees passMode and dealMode still at 0.
        updateTheBack();
        readIntentExtras();
        bindViews();
        showFragment();
    }
}
