/*
 * Grouped list of FatherGroupBean headers, each followed by its KnitItemBean cells, built on
 * ExpandableAdapter's flat row layout. Headers bind through FatherGroupViewHolder and cells
 * through KnitItemViewHolder, and each is inflated from its own layout.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.FatherGroupBean;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;

import java.util.List;

import app.holder.FatherGroupViewHolder;
import app.holder.KnitItemViewHolder;

public class KnitGroupAdapter extends ExpandableAdapter<FatherGroupBean<KnitItemBean>,
        FatherGroupViewHolder,
        KnitItemViewHolder> {
    private Context context;

    public KnitGroupAdapter(Context context, List<FatherGroupBean<KnitItemBean>> fatherGroupBeans) {
        super(fatherGroupBeans);
        this.context = context;
    }

    public int getChildCount(FatherGroupBean<KnitItemBean> fatherGroupBean) {
        // Every group needs a non-null itemCells list, since row counting calls size() on it for
        // each group.
        return fatherGroupBean.itemCells.size();
    }

    public void bindGroupHolder(FatherGroupViewHolder headViewHolder, int groupIndex) {
        // The second flag is true only for the first group (groupIndex 0); singleExpand is the
        // value last given to resetGroups.
        headViewHolder.bind(getGroup(groupIndex), groupIndex == 0, singleExpand);
    }

    public void bindChildHolder(KnitItemViewHolder childViewHolder, int groupIndex, int childIndex, boolean isLastChild) {
        FatherGroupBean<KnitItemBean> group = groups.get(groupIndex);
        // childIndex comes from resolvePosition and stays below itemCells.size() for rows the
        // adapter counted.
        if (group.itemCells != null && group.itemCells.size() > 0)
            childViewHolder.bind(group.itemCells.get(childIndex));
    }

    public FatherGroupViewHolder createGroupHolder(ViewGroup viewGroup) {
        return new FatherGroupViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_knittop, viewGroup, false));
    }

    public KnitItemViewHolder createChildHolder(ViewGroup viewGroup) {
        return new KnitItemViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_knitapp, viewGroup, false));
    }
}
