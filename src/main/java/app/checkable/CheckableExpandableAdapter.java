/*
 * Binds checkable child rows of expandable groups and leaves view creation and extra binding to
 * two abstract hooks. A check toggled in a row reaches onItemChecked, because every child holder
 * gets this adapter as its listener. The flat position is resolved to a group and child, and the
 * ChildCheckController updates that group. The controller then calls back onRangeChanged, which
 * calls notifyItemRangeChanged. Checked flags are read and written through the group objects in
 * expandableList.a, so saving and restoring only copy that list through the Bundle.
 */
package app.checkable;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import adapter.ExpandableAdapter;
import app.listener.OnChildCheckedListener;
import app.listener.OnItemCheckListener;
import app.listener.OnRangeChangeListener;
import childholder.CheckableChildViewHolder;
import groupholder.GroupViewHolder;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.b_2;

import java.util.ArrayList;
import java.util.List;

public
abstract
class CheckableExpandableAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
extends ExpandableAdapter<GVH, CCVH>
implements OnItemCheckListener, OnRangeChangeListener
{
    private static final String CHECKED_STATE_KEY =
            "child_check_controller_checked_state_map";

    private OnChildCheckedListener listener;
    /**
     * Shares expandableList with this adapter and reads its a list on every call, so a list
     * swapped in by onRestoreInstanceState is seen without rebuilding the controller.
     */
    private ChildCheckController controller;

    public CheckableExpandableAdapter(
            List<? extends CheckedExpandableGroup> groups
    )
    {
        super(groups);

        controller = new ChildCheckController(this.expandableList, this);
    }

    @Override
    public
    void onItemChecked(final View view, final boolean isChecked, final int position)
    {
        // k yields a b_2 whose a field the controller uses as the index into expandableList.a and
        // whose b field it uses as the child index in that group.
        final b_2 flatPositionWithGroup = this.expandableList.k(position);
        // The group is updated before the listener runs, so a listener that reads the group sees
        // the new state.
        this.controller.setChildChecked(isChecked, flatPositionWithGroup);

        if (this.listener != null) {
            this.listener.onChildChecked(
                    view,
                    isChecked,
                    (CheckedExpandableGroup)this.expandableList.a(flatPositionWithGroup),
                    flatPositionWithGroup.b
            );
        }
    }

    @Override
    public
    void onRangeChanged(final int start, final int size)
    {
        this.notifyItemRangeChanged(start, size);
    }

    @Override
    public
    void onRestoreInstanceState(final Bundle bundle)
    {
        // nothing is restored unless the checked state was saved by onSaveInstanceState
        if (bundle == null || !bundle.containsKey(CHECKED_STATE_KEY)) return;
        // When the key is missing the method returns before super, so the base class restores
        // nothing either; otherwise the saved list replaces the groups first.
        this.expandableList.a = bundle.getParcelableArrayList(CHECKED_STATE_KEY);

        super.onRestoreInstanceState(bundle);
    }

    @Override
    public
    void onSaveInstanceState(final Bundle bundle)
    {
        // putParcelableArrayList needs an ArrayList, so the current groups are copied into one.
        bundle.putParcelableArrayList(
                CHECKED_STATE_KEY,
                new ArrayList<Parcelable>(this.expandableList.a)
        );

        super.onSaveInstanceState(bundle);
    }

    public
    void setChildChecked(boolean isChecked, int listPos, int position)
    {
        // Addresses a child by group index and child index instead of by flat position; the
        // listener gets a null view because no row started the change.
        this.controller.setGroupChildChecked(isChecked, listPos, position);

        if (this.listener != null) {
            this.listener.onChildChecked(
                    null,
                    isChecked,
                    (CheckedExpandableGroup)this.expandableList.a.get(listPos),
                    position
            );
        }
    }

    public
    void uncheckAll()
    {
        // The controller's uncheckAll reports no range, so this full refresh is what redraws the
        // rows that were checked.
        this.controller.uncheckAll();
        this.notifyDataSetChanged();
    }

    public abstract
    void onBindCheckChildViewHolder(
            CCVH vh,
            int flatPos,
            CheckedExpandableGroup group,
            int childIndex
    );

    public abstract
    CCVH onCreateCheckChildViewHolder(ViewGroup parent, int viewType);

    @Override
    public
    void onBindChildViewHolder(
            CCVH holder,
            int flatPosition,
            ExpandableGroup group,
            int childIndex
    )
    {
        final b_2 posWithGroup = this.expandableList.k(flatPosition);

        // The checked state comes from the controller, not from the group argument, and reaches
        // the holder before the subclass hook runs.
        holder.onBindViewHolder(flatPosition, this.controller.isChildChecked(posWithGroup));
        this.onBindCheckChildViewHolder(
                holder,
                flatPosition,
                (CheckedExpandableGroup)group,
                childIndex
        );
    }

    @Override
    public
    CCVH onCreateChildViewHolder(ViewGroup parent, int viewType)
    {
        CCVH vh = this.onCreateCheckChildViewHolder(parent, viewType);

        // Subclasses never wire the check listener themselves, because every child holder made
        // here reports to onItemChecked.
        vh.setOnItemCheckListener(this);
        return vh;
    }

    public
    void setOnChildCheckedListener(OnChildCheckedListener listener)
    {
        this.listener = listener;
    }
}
