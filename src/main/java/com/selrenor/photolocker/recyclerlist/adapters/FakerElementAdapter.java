/*
 * Shows one FakerElement keypad as the only item of a RecyclerView, inflated from
 * widget_h_mathreslut. Each bind builds a fresh KeyGrid from
 * KeyboardLayout.createLayout(fakerFlag), gives it the listener passed to the constructor, and
 * installs it with setKeys, so key presses reach that listener.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.photofaker.FakerElement;
import com.selrenor.photolocker.controlview.photofaker.KeyboardLayout;

public class FakerElementAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private FakerElement.KeyActionListener listener;
    /**
     * Chooses which layout KeyboardLayout.createLayout builds; it is set once, in the constructor.
     */
    private boolean fakerFlag = false;

    public FakerElementAdapter(Context context,boolean flag,FakerElement.KeyActionListener listener) {
        this.context = context;
        this.listener = listener;
        this.fakerFlag = flag;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The root of widget_h_mathreslut must be a FakerElement, or this cast and the one in
        // onCreateViewHolder throw ClassCastException.
        FakerElement keys = (FakerElement) holder.itemView;
        FakerElement.KeyGrid grid = new FakerElement.KeyGrid(KeyboardLayout.createLayout(fakerFlag),context);
        grid.setListener(listener);
        keys.setKeys(grid);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FakerElement element = (FakerElement) LayoutInflater.from(context).inflate(R.layout.widget_h_mathreslut,parent,false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract; it needs no
        // fields, since the item view itself is the FakerElement.
        return new RecyclerView.ViewHolder(element) {};
    }

    @Override
    public int getItemCount() {
        // There is always exactly one keypad row.
        return 1;
    }
}
