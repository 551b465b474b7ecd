/*
 * Hosts the notes list. start launches this screen in a new task, and onCreate binds the views
 * before initFragment puts a NotesListFragment into frameContainer, which happens on a fresh
 * launch only. When the activity is recreated with saved state, the fragment manager restores the
 * fragment itself and listFragment stays null. The back icon closes the screen through backClick.
 */
package com.selrenor.photolocker.notes.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;

public class NotesActivity extends BaseActivity {

    private NotesListFragment listFragment;

    @BindView(R.id.frameContainer)
    public FrameLayout container;
    @BindView(R.id.ivBackPre)
    public ImageView ivBackPre;

    /**
     * If a fragment already sits in the container, that same instance is removed, the back stack
     * is popped and the removal is committed. The instance is then added again in a new
     * transaction, so the container ends up holding one list fragment in both branches.
     */
    private void initFragment(Bundle saveInstance) {
        if (saveInstance == null) {
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment targetFg = manager.findFragmentById(R.id.frameContainer);
            if (targetFg == null) {
                listFragment = new NotesListFragment();
            } else {
                listFragment = (NotesListFragment) targetFg;
                transaction.remove(listFragment);
                manager.popBackStack();
                transaction.commit();
                transaction = manager.beginTransaction();
            }
            transaction.add(R.id.frameContainer, listFragment);
            transaction.commit();
        }
    }

    @Override
    public void loadWidget() {
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets context be a non-activity context, such as the application.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, NotesActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @OnClick(R.id.ivBackPre)
    public void backClick(View view) {
        finish();
    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_notes;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initFragment(savedInstanceState);
    }

    /**
     * Returns null, so this screen supplies no presenter.
     */
    @Override
    public BasePresenter preBuild() {
        return null;
    }
}
