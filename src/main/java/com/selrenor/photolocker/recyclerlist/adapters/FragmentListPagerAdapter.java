/*
 * Serves a list of Fragment pages to a ViewPager, one per position, from a list kept by reference.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * viewpager页面管理
 */

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes the ViewPager drop and re-request its pages on
        // each notifyDataSetChanged, so edits to fragments show up.
        return -2;// POSITION_NONE
    }
}
