// Stand-in for thoughtbot expandablerecyclerview's expandable list (obfuscated a_2 in the app), which is not served:
// the groups (a) with their open state, and the mapping between flat list rows and group/child positions. A group
// takes one row, and an open group one more row per item.
package com.thoughtbot.expandablerecyclerview.models;

import android.widget.ExpandableListView;

import java.util.List;

public class a_2 {
    public List<? extends ExpandableGroup> a;
    public boolean[] expanded;

    public a_2(List<? extends ExpandableGroup> groups) {
        this.a = groups;
        this.expanded = new boolean[groups.size()];
    }

    private int rowsOf(int groupIndex) {
        return 1 + (isExpanded(groupIndex) ? a.get(groupIndex).a() : 0);
    }

    public boolean isExpanded(int groupIndex) {
        return groupIndex < expanded.length && expanded[groupIndex];
    }

    public int getVisibleItemCount() {
        int count = 0;
        for (int i = 0; i < a.size(); i++) {
            count += rowsOf(i);
        }
        return count;
    }

    /**
     * Flat row to group/child position.
     */
    public b_2 k(int flatPos) {
        int rest = flatPos;
        for (int i = 0; i < a.size(); i++) {
            if (rest == 0) {
                return new b_2(i, -1);
            }
            rest--;
            if (isExpanded(i)) {
                if (rest < a.get(i).a()) {
                    return new b_2(i, rest);
                }
                rest -= a.get(i).a();
            }
        }
        return null;
    }

    /**
     * Flat row of a group's own row.
     */
    public int f(int groupIndex) {
        int row = 0;
        for (int i = 0; i < groupIndex; i++) {
            row += rowsOf(i);
        }
        return row;
    }

    /**
     * Flat row of a child given as an ExpandableListView packed position.
     */
    public int d(long packedPosition) {
        return f(ExpandableListView.getPackedPositionGroup(packedPosition)) + 1
                + ExpandableListView.getPackedPositionChild(packedPosition);
    }

    public int g(b_2 position) {
        return f(position.a);
    }

    public int b(b_2 position) {
        return a.get(position.a).a();
    }

    public ExpandableGroup a(b_2 position) {
        return a.get(position.a);
    }
}
