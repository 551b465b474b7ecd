/*
 * Single-choice list of LanPickBean rows, each showing a title and a radio mark that are selected
 * from the bean's isChecked flag. A tap arrives through LanPickClickListener and
 * dispatchItemClick, checks only the tapped bean and refreshes every row. It then calls the
 * OnPickListener when the tapped row differs from the last checked row seen while binding.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.LanPickBean;

import java.util.List;

import app.holder.SetItemViewHolder;
import listener.OnPickListener;

public class LanPickAdapter extends RecyclerView.Adapter<SetItemViewHolder> {

    private OnPickListener listener;
    private List<LanPickBean> items;
    /**
     * Position of the last bound row whose bean was checked; it starts at 0 and changes only in
     * onBindViewHolder.
     */
    private int selectedIndex;


    public LanPickAdapter(OnPickListener listener) {
        this.listener = listener;
    }

    private void notifyItemClicked(int position, LanPickBean bean, View view) {
        // selectItem changes the beans but not selectedIndex, so the test below compares against
        // the previous choice. With row 2 checked, tapping 2 calls nothing and tapping 4 calls
        // onPick(bean, 4).
        selectItem(position);
        if (position != selectedIndex) {
            // Called without a null check, so the constructor needs a non-null listener.
            listener.onPick(bean, position);
        }
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    public void selectItem(int position) {
        if (this.items == null) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            // A position outside the list leaves every bean unchecked.
            items.get(i).isChecked = (position == i);
        }
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(SetItemViewHolder holder, final int position) {
        LanPickBean bean = items.get(position);
        holder.chooseView.setOnClickListener(new LanPickClickListener(this, position, bean));
        holder.titleView.setText(bean.title);
        holder.titleView.setSelected(bean.isChecked);
        holder.radioCheckView.setSelected(bean.isChecked);
        if (bean.isChecked) {
            selectedIndex = position;
        }
    }

    @Override
    public SetItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SetItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.widget_h_lanpick, parent, false));
    }

    public void setData(List<LanPickBean> items) {
        // Stores the list without notifying, so rows update only on a later notify, such as the
        // one in selectItem.
        this.items = items;
    }

    public static void dispatchItemClick(LanPickAdapter adapter, int position, LanPickBean bean, View v) {
        adapter.notifyItemClicked(position, bean, v);
    }
}
