// Stand-in for thoughtbot expandablerecyclerview's ExpandableRecyclerViewAdapter, which is not served: a RecyclerView
// adapter over the groups of an expandable list (expandableList); a tap on a group's row opens or closes it, and the
// open state is kept in the saved instance state.
package adapter;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import childholder.CheckableChildViewHolder;
import groupholder.GroupViewHolder;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.a_2;
import com.thoughtbot.expandablerecyclerview.models.b_2;

import java.util.List;

public abstract class ExpandableAdapter<GVH extends GroupViewHolder, CCVH extends CheckableChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPANDED_STATE_KEY = "expandable_adapter_expanded_state";
    private static final int TYPE_GROUP = 2;
    private static final int TYPE_CHILD = 1;

    public a_2 expandableList;

    public ExpandableAdapter(List<? extends ExpandableGroup> groups) {
        expandableList = new a_2(groups);
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract CCVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindChildViewHolder(CCVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.k(position).b < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = onCreateGroupViewHolder(parent, viewType);
            holder.itemView.setOnClickListener(v -> toggleGroup(holder.getAdapterPosition()));
            return holder;
        }
        return onCreateChildViewHolder(parent, viewType);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        b_2 listPosition = expandableList.k(position);
        ExpandableGroup group = expandableList.a(listPosition);
        if (listPosition.b < 0) {
            onBindGroupViewHolder((GVH) holder, position, group);
        } else {
            onBindChildViewHolder((CCVH) holder, position, group, listPosition.b);
        }
    }

    private void toggleGroup(int flatPosition) {
        if (flatPosition == RecyclerView.NO_POSITION) {
            return;
        }
        int groupIndex = expandableList.k(flatPosition).a;
        int count = expandableList.a.get(groupIndex).a();
        boolean open = !expandableList.isExpanded(groupIndex);
        expandableList.expanded[groupIndex] = open;
        if (open) {
            notifyItemRangeInserted(flatPosition + 1, count);
        } else {
            notifyItemRangeRemoved(flatPosition + 1, count);
        }
        notifyItemChanged(flatPosition);
    }

    public void onSaveInstanceState(Bundle bundle) {
        bundle.putBooleanArray(EXPANDED_STATE_KEY, expandableList.expanded);
    }

    public void onRestoreInstanceState(Bundle bundle) {
        if (bundle == null || !bundle.containsKey(EXPANDED_STATE_KEY)) {
            return;
        }
        expandableList.expanded = bundle.getBooleanArray(EXPANDED_STATE_KEY);
        notifyDataSetChanged();
    }
}
