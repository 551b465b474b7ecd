package com.selrenor.photolocker.recyclerlist.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.v_2;

import java.util.List;

/**
 * viewpager页面管理
 */

public class FragmentListPagerAdapter extends v_2 {
    /**
     * Pages are taken from this list by index. It must be non-null, and reordering it changes what
     * each position shows.
     */
    public List<Fragment> fragments;

    public FragmentListPagerAdapter(FragmentManager manager, List<Fragment> fragments) {
        super(manager);
        this.fragments = fragments;
    }

    /**
     * Page count is the list size.
     */
    public int e() {
        return this.fragments.size();
    }

    public Fragment v(int position) {
        return this.fragments.get(position);
    }

    @Override
    public int f(Object object) {
        return -2;// POSITION_NONE
    }
}
