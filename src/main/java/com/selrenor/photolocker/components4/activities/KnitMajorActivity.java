/*
 * Hosts MajorKnitFragment under a collapsible search bar. onCreate attaches a keyboard watcher and
 * adds the fragment; loadWidget binds the views. Every keystroke in the search field goes to the
 * fragment's applyCipher. When the fragment's presenter is busy and the field is empty, closing
 * the search or hiding the keyboard resets that presenter instead of leaving the screen. The
 * settings icon opens EstablishActivity and records that the hide-app feature was tried, which
 * hides the hint icon the next time loadWidget runs.
 */
package com.selrenor.photolocker.components4.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.FragmentTransaction;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.apputil.KeyboardHeightWatcher;
import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.photoschema.basicui.BaseActivity;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;
import com.selrenor.photolocker.photoschema.persenter.MediaPresenter;
import com.selrenor.photolocker.screen.fragments.MajorKnitFragment;

public class KnitMajorActivity extends BaseActivity<MediaPresenter> implements WidgetBasic , KeyboardHeightWatcher.KeyboardHeightListener {
    private ImageView hongSetView;
    private ImageView knitSetsView;
    private View searchWidget;
    private ImageView endSearchView;
    private ImageView smallSearchView;
    public EditText searchInput;
    /**
     * Assigned in onCreate after super.onCreate; the search and keyboard handlers dereference it
     * without a null check.
     */
    public MajorKnitFragment knitFragment;

    /**
     * NEW_TASK lets this be started from a non-activity context.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, KnitMajorActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Recording the attempt makes loadWidget hide the hint icon from then on.
     */
    private void openEstablish(View v) {
        AppPrefs.setHideAppTryBefore(true);
        EstablishActivity.start(this, false);
    }

    /**
     * With an active presenter and an empty query, this collapses the search bar back to its small
     * icon and resets the presenter instead of closing. In every other case, including a non-empty
     * query, it closes the activity.
     */
    private void onEndSearchClick(View view) {
        if (knitFragment.isPresenterBusy() && TextUtils.isEmpty(searchInput.getText().toString())) {
            searchWidget.setVisibility(View.GONE);
            smallSearchView.setVisibility(View.VISIBLE);

            knitFragment.resetPresenterState();
            return;
        }

        finish();
    }

    /**
     * Expands the search bar and hides the small icon; this is the inverse of the collapse in
     * onEndSearchClick.
     */
    private void onSmallSearchClick(View view) {
        searchWidget.setVisibility(View.VISIBLE);
        smallSearchView.setVisibility(View.GONE);

    }

    @Override
    public int loadViewLayout() {
        return R.layout.activity_knitmajor;
    }

    @Override
    public void onKeyboardHidden(int keyHeight) {
        Logger.debug("KnitMajorFragment", "onKeyBoardHide");
        // Hiding the keyboard with an empty query while the presenter is active drops focus and
        // resets the presenter, but leaves the search bar expanded.
        if (knitFragment.isPresenterBusy() && TextUtils.isEmpty(searchInput.getText().toString())) {
            searchInput.clearFocus();
            knitFragment.resetPresenterState();
        }
    }

    @Override
    public void onKeyboardShown(int keyHeight) {
        Logger.debug("KnitMajorFragment", "onWordsShow");
    }

    @Override
    public MediaPresenter preBuild() {
        // No presenter is created for this screen.
        return null;
    }

    @Override
    public void loadWidget() {
        hongSetView = findViewById(R.id.ivHongSet);
        // The hint icon shows only until the hide-app feature has been tried once.
        hongSetView.setVisibility(AppPrefs.isHideAppTryBefore() ? View.GONE : View.VISIBLE);

        knitSetsView = findViewById(R.id.ivKnitSets);
        knitSetsView.setOnClickListener(new KnitMajorActivitySecondClickListener(this));

        searchWidget = findViewById(R.id.widgetSearch);

        endSearchView = findViewById(R.id.ivEndSear);
        endSearchView.setOnClickListener(new KnitMajorActivityThirdClickListener(this));

        smallSearchView = findViewById(R.id.ivSmallSear);
        smallSearchView.setOnClickListener(new KnitMajorActivityFirstClickListener(this));

        searchInput = findViewById(R.id.etOfKnitSear);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // Forwards the full current text on every change, including when the field becomes
                // empty.
                knitFragment.applyCipher(charSequence.toString());
            }
        });

        // The screen starts with the search bar expanded and the small search icon hidden.
        smallSearchView.setVisibility(View.GONE);
    }

    @Override
    public void makeConformClicked() {
    }

    @Override
    public void windowChange(String str) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The watcher reports to onKeyboardShown and onKeyboardHidden on this activity.
        KeyboardHeightWatcher.attach(this, this);

        knitFragment = new MajorKnitFragment();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The fragment is added fresh in every onCreate, including after recreation.
        transaction.add(R.id.knitMajorfl, knitFragment);
        transaction.commit();

    }

    /**
     * Static entry points that reach the private click handlers from outside this class.
     */
    public static void handleSmallSearch(KnitMajorActivity a, View view) {
        a.onSmallSearchClick(view);
    }

    public static void handleKnitSets(KnitMajorActivity a, View view) {
        a.openEstablish(view);
    }

    public static void handleEndSearch(KnitMajorActivity a, View view) {
        a.onEndSearchClick(view);
    }

}
