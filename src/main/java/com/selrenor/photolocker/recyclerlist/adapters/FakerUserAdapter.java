/*
 * Lists FakerUserWidget rows, each showing leftText as a name and, as a value, rightText passed
 * through FakerCalculator's buildDisplay. Each bind puts a FakerClickListener on the row's
 * frameContainer view, carrying the widget and its position. notifyItemClicked, reachable through
 * the static dispatchItemClick, passes a widget and position to the IndexedCallback listener.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.photofaker.FakerCalculator;
import com.selrenor.photolocker.controlview.photofaker.FakerUserTypeText;
import com.selrenor.photolocker.controlview.photofaker.FakerUserWidget;
import com.selrenor.photolocker.controlview.photofaker.IndexedCallback;

import java.util.List;

public class FakerUserAdapter extends RecyclerView.Adapter<FakerUserAdapter.FakerUserViewHolder> {
    /**
     * Kept by reference and must be non-null, since getItemCount calls size() on it.
     */
    private List<FakerUserWidget> widgets;
    private Context context;
    public IndexedCallback<FakerUserWidget> listener;

    public FakerUserAdapter(List<FakerUserWidget> widgets, Context context) {
        this.widgets = widgets;
        this.context = context;
    }

    private void notifyItemClicked(final FakerUserWidget widget, int position, View view) {
        // With a null listener, the tap is dropped.
        if (this.listener != null) {
            this.listener.accept(widget, position);
        }
    }

    public int getItemCount() {
        return widgets.size();
    }

    public void onBindViewHolder(FakerUserViewHolder fakerUserViewHolder, final int position) {
        final FakerUserWidget widget = widgets.get(position);

        // Looked up on every bind; the click target is this inner container rather than the whole
        // row.
        View viewfra = fakerUserViewHolder.itemView.findViewById(R.id.frameContainer);
        viewfra.setOnClickListener(new FakerClickListener(this, widget, position));

        fakerUserViewHolder.nameView.setText(widget.leftText);

        // rightText must be non-null, and its string form is what buildDisplay formats.
        String value = widget.rightText.toString();
        fakerUserViewHolder.valueView.setText(FakerCalculator.getInstance().buildDisplay(value));
    }

    public FakerUserViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.widget_h_fakeruser, viewGroup, false);
        return new FakerUserViewHolder(view);
    }

    public void setListener(IndexedCallback<FakerUserWidget> listener) {
        this.listener = listener;
    }

    public static void dispatchItemClick(FakerUserAdapter adapter, FakerUserWidget widget, int position, View view) {
        adapter.notifyItemClicked(widget, position, view);
    }

    /**
     * This is an inner (non-static) class, so each holder keeps a reference to its adapter.
     */
    public class FakerUserViewHolder extends RecyclerView.ViewHolder {
        public FakerUserTypeText nameView;
        public FakerUserTypeText valueView;

        public FakerUserViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.tvMathFillIn);
            valueView = view.findViewById(R.id.tvMathFillOut);
        }
    }
}
