/*
 * Pages through a fixed list of views that are already built. instantiateItem adds the view at the
 * given index to the container and returns that view as its own page key, isViewFromObject matches
 * by identity, and destroyItem removes the view again. Page titles come from a parallel list that
 * uses the same indexes.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * 基于固定View列表的ViewPager适配器
 */
public class PagerViewAdapter extends PagerAdapter {

    private List<View> views = null;
    /**
     * May be null; getPageTitle then gives an empty title for every page.
     */
    private List<String> titles = null;

    public PagerViewAdapter(List<View> views,List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public void destroyItem(ViewGroup container,int position,Object object) {
        container.removeView(views.get(position));
    }


    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view,Object object) {
        // Identity is enough because instantiateItem returns the view itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container,int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if(titles == null) return "";
        return titles.get(position);
    }
}
