package com.selrenor.photolocker.components4.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;
import com.selrenor.photolocker.talentlockers.AppKnitChecker;
import com.selrenor.photolocker.talentlockers.KnitProProvider;
import com.selrenor.photolocker.talentlockers.knitutils.KnitFlags;
import com.selrenor.photolocker.talentlockers.knitutils.ShortCubePrefs;

/**
 * Final step of this lead flow. The start button saves, marks setup as done, opens
 * LeadAuthCenActivity and then closes this screen.
 */
public class LeadPhotoKnitActivity extends BaseActivity
        implements View.OnClickListener, AppKnitChecker.KnitChangeListener {
    public TextView startButton;
    public ImageView backButton;

    private void initViews() {
        startButton = findViewById(R.id.tvNowLetWeStart);
        backButton = findViewById(R.id.ivBackToPre);
        backButton.setOnClickListener(this);
        bindClickListeners();
    }

    private void bindClickListeners() {
        startButton.setOnClickListener(this);
    }

    @Override
    public void loadWidget() {
        initViews();
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_leadknitpto;
    }

    @Override
    public BasePresenter preBuild() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBackToPre:
                onBackPressed();
                break;
            case R.id.tvNowLetWeStart:
                finishSetup();
                break;
        }
    }

    /**
     * The order is save, then flag, then the next screen, then finish. The knit-born flag is set
     * before LeadAuthCenActivity starts, and finish comes last so this screen leaves the stack
     * only after its successor is launched.
     */
    private void finishSetup() {
        AppKnitChecker.getInstance().saveLockedAsync();
        ShortCubePrefs.setKnitBorn(true);
        enterAuthCenter();
        finish();
    }

    private void enterAuthCenter() {
        KnitProProvider.setStatus(true);
        KnitFlags.setFstFaker(true);
        LeadAuthCenActivity.startOneTime(this , false);
    }

    /**
     * Only the start button is rebound here. The back button's listener is set once, in initViews.
     */
    @Override
    public void refresh() {
        bindClickListeners();
    }
}
