package com.selrenor.photolocker.screen.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

/**
 * Base of the home and app-lock fragments: inflates getLayoutId, then hands the new view to
 * onViewCreated(View) and initViews(View).
 */
public abstract class BaseFragment2 extends Fragment {

    public abstract int getLayoutId();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onViewCreated(view);
        initViews(view);
    }

    public void onViewCreated(View view) {
    }

    public void initViews(View root) {
    }
}
