/*
 * Shows BurglarBean rows, each bound by BurglarViewHolder, and reports taps on a row's photo to an
 * OnBurglarClickListener. onBindViewHolder attaches a BurglarClickListener that carries the row
 * position. On a click, control comes back through the static dispatchItemClick to the private
 * notifyItemClicked, which looks the bean up in the current list.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photoschema.basicui.BurglarBean;

import java.util.List;

import app.holder.BurglarViewHolder;

public class BurglarAdapter extends RecyclerView.Adapter<BurglarViewHolder> {

    /**
     * The caller's list is held by reference and must be non-null, since getItemCount calls size()
     * on it.
     */
    private List<BurglarBean> burglars;
    private Context context;
    private OnBurglarClickListener listener;

    public interface OnBurglarClickListener {
        void onBurglarClick(BurglarBean bean);
    }

    public BurglarAdapter(Context context, List<BurglarBean> list, OnBurglarClickListener listener) {
        this.context = context;
        this.burglars = list;
        this.listener = listener;
    }

    private void notifyItemClicked(int position, View view) {
        // With a null listener, taps do nothing.
        if (this.listener != null) {
            this.listener.onBurglarClick(this.burglars.get(position));
        }
    }

    public int getItemCount() {
        return burglars.size();
    }

    public void onBindViewHolder(BurglarViewHolder burglarViewHolder, int i) {
        burglarViewHolder.bind(burglars.get(i));
        int position=i;
        // A new listener is made on each bind, so the captured position matches the row this
        // holder shows now.
        burglarViewHolder.photoView.setOnClickListener(new BurglarClickListener(this,position));
    }

    public BurglarViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new BurglarViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_burglar, viewGroup, false));
    }

    public void updateData(List<BurglarBean> burglarBeans, boolean append) {
        this.burglars = burglarBeans;
        notifyDataSetChanged();
    }

    public static void dispatchItemClick(BurglarAdapter adapter, int position, View view) {
        adapter.notifyItemClicked(position, view);
    }
}
