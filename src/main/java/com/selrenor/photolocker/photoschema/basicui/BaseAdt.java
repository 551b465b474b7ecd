/*
 * Base binder that keeps a view, and optionally a RecyclerView holder, for rendering data of type
 * M. Subclasses render in immediallComposed; finishComposed is an empty hook.
 */
package com.selrenor.photolocker.photoschema.basicui;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseAdt<V extends IFakeUI, M> {
    public V targetWidget;
    private RecyclerView.ViewHolder targetHolder = null;

    public BaseAdt(V widget) {
        targetWidget = widget;
    }

    public V getTargetWidget() {
        return targetWidget;
    }

    /**
     * Gives -1 when no holder has been set; otherwise it returns the holder's adapter position.
     */
    public int loadAdtLocation() {
        return targetHolder == null ? -1 : targetHolder.getAdapterPosition();
    }

    public void setTargetHolder(RecyclerView.ViewHolder targetHolder) {
        this.targetHolder = targetHolder;
    }

    //通知view，你可以更新ui了
    public abstract void immediallComposed(M data);

    public void finishComposed() {

    }


}
