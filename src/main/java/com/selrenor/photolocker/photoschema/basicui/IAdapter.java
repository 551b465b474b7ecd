package com.selrenor.photolocker.photoschema.basicui;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * A list adapter for several item types: fillTheAdts registers, per bean class, a factory for the
 * row view and one for the BaseAdt that fills it; each registered class is one view type.
 */
public abstract class IAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<Class<?>> beanClasses = new ArrayList<>();
    private final List<Function1<ViewGroup, ? extends IFakeUI>> widgetMakers = new ArrayList<>();
    private final List<Function1<IFakeUI, ? extends BaseAdt>> adtMakers = new ArrayList<>();
    private final List<T> data = new ArrayList<>();

    public IAdapter() {
        fillTheAdts();
    }

    public abstract void fillTheAdts();

    @SuppressWarnings("unchecked")
    public <P extends IFakeUI, M> void fillAdt(Class<M> beanClass, Function1<? super ViewGroup, ? extends P> widgetMaker,
                                               Function1<? super P, ? extends BaseAdt> adtMaker) {
        beanClasses.add(beanClass);
        widgetMakers.add((Function1<ViewGroup, ? extends IFakeUI>) (Function1<?, ?>) widgetMaker);
        adtMakers.add((Function1<IFakeUI, ? extends BaseAdt>) (Function1<?, ?>) adtMaker);
    }

    public List<T> getData() {
        return data;
    }

    /**
     * Copies the items into the one list getData returns, so rows that keep that list see the
     * current items.
     */
    public void setData(List<T> data) {
        if (data != this.data) {
            this.data.clear();
            if (data != null) {
                this.data.addAll(data);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = data.get(position);
        for (int i = 0; i < beanClasses.size(); i++) {
            if (beanClasses.get(i).isInstance(item)) {
                return i;
            }
        }
        throw new IllegalStateException("No row registered for " + item.getClass());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        IFakeUI widget = widgetMakers.get(viewType).invoke(parent);
        BaseAdt adt = adtMakers.get(viewType).invoke(widget);
        AdtHolder holder = new AdtHolder(widget, adt);
        adt.setTargetHolder(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ((AdtHolder) holder).adt.immediallComposed(data.get(position));
    }

    static class AdtHolder extends RecyclerView.ViewHolder {
        final BaseAdt adt;

        AdtHolder(IFakeUI widget, BaseAdt adt) {
            super(widget.getRealUI());
            this.adt = adt;
        }
    }
}
