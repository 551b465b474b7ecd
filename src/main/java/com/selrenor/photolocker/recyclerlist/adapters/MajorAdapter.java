/*
 * Lists PlMajorBean entries in rows from widget_h_major, showing each bean's name as the title and
 * its bgRes as the background image. Binding sets a MajorClickListener on the row's majorView. A
 * click goes through onItemClicked and dispatchClick to the OnMajorListener given at construction,
 * as onMajorSelected(bean). setData replaces the list and redraws; until it is first called the
 * list is null and the count is zero.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.PlMajorBean;

import java.util.List;

import app.holder.MajorViewHolder;
import listener.OnMajorListener;

public class MajorAdapter extends RecyclerView.Adapter<MajorViewHolder> {

    private OnMajorListener listener;
    private List<PlMajorBean> beans;

    public MajorAdapter(OnMajorListener listener) {
        this.listener = listener;
    }

    private void dispatchClick(PlMajorBean bean,View v){
        // The listener is called without a null check, so the constructor must receive a non-null
        // one.
        listener.onMajorSelected(bean);
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @Override
    public void onBindViewHolder(@NonNull MajorViewHolder holder, int position) {
        PlMajorBean bean = beans.get(position);
        // A null entry returns early, so a reused row keeps the title, image and click listener
        // from its previous bind.
        if(bean == null) return;
        holder.titleView.setText(bean.name);
        holder.backView.setImageResource(bean.bgRes);
        holder.majorView.setOnClickListener(new MajorClickListener(this, bean));
    }

    @NonNull
    @Override
    public MajorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MajorViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_h_major,parent,false));
    }

    public void setData(List<PlMajorBean> beans){
        this.beans = beans;
        notifyDataSetChanged();
    }

    public static void onItemClicked(MajorAdapter adapter, PlMajorBean bean, View v){
        adapter.dispatchClick(bean, v);
    }
}
