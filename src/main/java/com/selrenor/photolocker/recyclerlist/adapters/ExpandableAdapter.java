/*
 * Flattens a list of groups into one RecyclerView list in which each group is a header row
 * followed by as many child rows as the subclass's getChildCount reports. itemCount caches the
 * total row count, and recountItems recomputes it whenever the group list changes. getViewMode and
 * resolvePosition walk the groups to turn a flat position into a header or a (group, child) pair,
 * and onBindViewHolder passes that pair to the subclass's bind methods. Click listeners are
 * attached in onCreateViewHolder, and child clicks come back through ViewHolderClickListener and
 * dispatchChildClick.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.ArrayList;
import java.util.List;

import listener.OnItemLongListener;
import listener.OnViewClickListener;

/**
 * 分组适配器基类
 */
public abstract class ExpandableAdapter<G,
        GVH extends RecyclerView.ViewHolder,
        CVH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter {

    /**
     * There are two view types only: header rows and child rows.
     */
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_CHILD = 2;
    /**
     * This childIndex value marks a header row in FlatPosition.
     */
    public static final int NO_CHILD_INDEX = -1;

    /**
     * It is not read here; resetGroups stores it for subclasses to use when binding.
     */
    public boolean singleExpand;

    /**
     * The list is kept by reference, so addGroups and resetGroups change the caller's list as
     * well.
     */
    public List<G> groups;

    private OnViewClickListener groupClickListener;

    private OnItemLongListener childClickListener;

    /**
     * Cached row count; any change to groups or to a group's children needs recountItems before
     * the RecyclerView next asks for getItemCount.
     */
    private int itemCount;

    public ExpandableAdapter(List<G> groups) {
        // A null list becomes an empty one, so later loops and addAll need no null checks.
        if (groups == null) {
            groups = new ArrayList<>();
        }
        this.groups = groups;
        recountItems();
    }

    private void recountItems() {
        int initCount = 0;
        for (G group : groups) {
            // Each group adds one header row plus its children: groups with 2 and 0 children give
            // (2+1)+(0+1) = 4 rows.
            initCount += getChildCount(group) + 1;
        }
        itemCount = initCount;
    }

    private void appendGroups(List<G> newGroups) {
        if (newGroups != null) {
            groups.addAll(newGroups);
        }
    }

    public static OnViewClickListener getGroupClickListener(ExpandableAdapter adapter) {
        return adapter.groupClickListener;
    }

    private void notifyChildClicked(RecyclerView.ViewHolder holder, View root) {
        if (childClickListener != null) {
            // The holder's adapter position is read at click time, so the reported indices follow
            // the row the holder shows now.
            FlatPosition itemPos = resolvePosition(holder.getAdapterPosition());

            childClickListener.onItemLongClick(root, holder, itemPos.groupIndex, itemPos.childIndex);
        }
    }

    public abstract int getChildCount(G group);

    /**
     * 抽象方法绑定父界面的holder
     */
    public abstract void bindGroupHolder(GVH groupHolder, int groupIndex);

    /**
     * 绑定子界面数据
     */
    public abstract void bindChildHolder(CVH childHolder, int groupIndex, int childIndex, boolean isLastChild);

    /**
     * 创建父界面的holder
     */
    public abstract GVH createGroupHolder(ViewGroup parent);

    /**
     * 创建子界面的holder
     */
    public abstract CVH createChildHolder(ViewGroup parent);

    public int getItemCount() {
        return itemCount;
    }

    public int getItemViewType(int position) {
        // Only a header maps to TYPE_GROUP; first and later children both map to TYPE_CHILD.
        return getViewMode(position) == ViewMode.MODE_FATHER_TOP ? TYPE_GROUP : TYPE_CHILD;
    }

    /**
     * Walks the groups while passed counts the rows before the current group's header. With child
     * counts 2 and 1, position 0 is a header and 1 is MODE_ONE_SON (the first child). Position 2
     * is MODE_NO_ONE_SON, 3 is the second header and 4 is its first child. A position past the
     * last row falls through to MODE_FATHER_TOP.
     */
    public ViewMode getViewMode(int position) {
        int passed = 0;
        for (G group : groups) {
            if (position == passed) {
                return ViewMode.MODE_FATHER_TOP;
            }
            int childrenCount = getChildCount(group);
            // passed now points at the first child; a group with no children cannot match here and
            // moves on to the next header.
            if (position == ++passed && childrenCount != 0) {
                return ViewMode.MODE_ONE_SON;
            }
            passed += childrenCount;
            if (position < passed) {
                return ViewMode.MODE_NO_ONE_SON;
            }
        }

        return ViewMode.MODE_FATHER_TOP;
    }

    public void addGroups(List<G> newGroups) {
        // Rows before the append; the new rows start at this flat position.
        int previous = getItemCount();
        appendGroups(newGroups);
        recountItems();
        // Only the appended tail is announced. With 4 rows before and two new groups of 1 child
        // each, rows 4 to 7 are inserted; a null list gives a count of 0.
        notifyItemRangeInserted(previous, itemCount - previous);
    }

    /**
     * 重新设置数据
     */
    public void resetGroups(List<G> groups, boolean singleExpand) {
        // A null list leaves both the groups and singleExpand untouched.
        if (groups == null) {
            return;
        }
        this.singleExpand = singleExpand;
        // When the current list is passed back, clear() is skipped, since it would empty the list
        // before it is copied into itself.
        if (groups != this.groups) {
            this.groups.clear();
            appendGroups(groups);
        }
        recountItems();
        notifyDataSetChanged();
    }

    /**
     * Swaps the list reference and recounts, but sends no change notification, so the caller must
     * notify the RecyclerView itself.
     */
    public void replaceGroups(List<G> groups) {
        if (groups == null) {
            groups = new ArrayList<>();
        }
        this.groups = groups;
        recountItems();
    }

    public G getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    public List<G> getGroups() {
        return groups;
    }

    public int getGroupCount() {
        return groups.size();
    }

    /**
     * Adds the child counts of all earlier groups to childIndex, without counting header rows.
     * With child counts 2 and 1, (1, 0) gives 2 + 0 = 2.
     */
    public int computeFlatIndex(int groupIndex, int childIndex) {
        int defItemCount = 0;
        for (int gi = 0; gi < groupIndex; gi++) {
            defItemCount += getChildCount(groups.get(gi));
        }

        return defItemCount + childIndex;
    }

    /**
     * Walks the groups with defChildIndex at the current header's flat position. With child counts
     * 2 and 1, flat 4 skips group 0, because child 3 is not under 2 and defChildIndex becomes 3.
     * It then passes header 3 and resolves to group 1, child 0, with isLastChild true. Flat 3
     * returns group 1 with NO_CHILD_INDEX. Past the last row, groupIndex ends equal to the group
     * count.
     */
    public FlatPosition resolvePosition(int flatPos) {
        FlatPosition result = new FlatPosition();
        int defChildIndex = 0;
        for (G group : groups) {
            if (flatPos == defChildIndex) {
                // Reset here because an earlier group may have left a candidate child index in
                // this field.
                result.childIndex = NO_CHILD_INDEX;
                return result;
            }
            int grandChildCount = getChildCount(group);

            defChildIndex++;
            if (grandChildCount > 0) {
                int childIdx = flatPos - defChildIndex;
                result.childIndex = childIdx;
                if (childIdx < grandChildCount) {
                    if (childIdx ==grandChildCount - 1) {
                        result.isLastChild = true;
                    }
                    return result;
                }
                defChildIndex += grandChildCount;
            }
            result.groupIndex++;
        }

        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FlatPosition pos = resolvePosition(position);
        if (pos.childIndex == NO_CHILD_INDEX) {//为-1，则为父界面
            bindGroupHolder((GVH) holder, pos.groupIndex);
        } else {
            bindChildHolder((CVH) holder, pos.groupIndex, pos.childIndex, pos.isLastChild);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            final GVH holder = createGroupHolder(parent);
            // Listeners are attached only when a holder is created, so holders created before a
            // listener was set never get one.
            if (groupClickListener != null) {
                holder.itemView.setOnClickListener(new ShadowOnClickListener() {
                    @Override
                    public void onOriginClick(View v) {
                        // The listener is re-read at click time, so a later replacement is used,
                        // and setting it to null makes taps do nothing.
                        if (getGroupClickListener(ExpandableAdapter.this) != null){
                            int position = holder.getAdapterPosition();
                            FlatPosition flatPosition = resolvePosition(position);
                            getGroupClickListener(ExpandableAdapter.this).onViewClick(v,flatPosition.groupIndex);
                        }
                    }

                    @Override
                    public void onClick(View v) {
                        super.onClick(v);
                    }
                });
            }

            return holder;
        } else {
            CVH holder = createChildHolder(parent);
            if (childClickListener != null) {
                // The listener keeps the holder rather than a position, so the row is resolved
                // only when it is tapped.
                holder.itemView.setOnClickListener(new ViewHolderClickListener(this, holder));
            }
            return holder;
        }
    }

    /**
     * Receives taps on child rows through onItemLongClick with group and child indices; only
     * holders created after this is set report them.
     */
    public void setChildClickListener(OnItemLongListener childClickListener) {
        this.childClickListener = childClickListener;
    }

    public void setGroupClickListener(OnViewClickListener groupClickListener) {
        this.groupClickListener = groupClickListener;
    }

    /**
     * Static entry point that lets ViewHolderClickListener reach the private notifyChildClicked.
     */
    public static void dispatchChildClick(ExpandableAdapter adapter, RecyclerView.ViewHolder holder, View v) {
        adapter.notifyChildClicked(holder, v);
    }

    public enum ViewMode {
        MODE_FATHER_TOP, MODE_ONE_SON, MODE_NO_ONE_SON;
    }

    /**
     * 分组子项位置
     */
    public static class FlatPosition {
        public int groupIndex;//组号
        public int childIndex = NO_CHILD_INDEX;//组内子项号
        public boolean isLastChild = false;//是否最后一个子项
    }
}
