/*
 * Reads and writes the checked flags on the CheckedExpandableGroup objects in groups.a and reports
 * each single-child change as a range to an OnRangeChangeListener. A child is addressed either by
 * group index and child index, or by a b_2 whose a is the group index and whose b is the child
 * index. getCheckedChildPositions collects the positions of the checked children, and the
 * constructor stores that list so hasChanged can compare against it later.
 */
package app.checkable;

import android.widget.ExpandableListView;

import app.listener.OnRangeChangeListener;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;
import com.thoughtbot.expandablerecyclerview.models.b_2;

import java.util.ArrayList;
import java.util.List;

public
class ChildCheckController {
    private com.thoughtbot.expandablerecyclerview.models.a_2 groups;
    private OnRangeChangeListener listener;
    private List<Integer> checkedSnapshot;

    public ChildCheckController(com.thoughtbot.expandablerecyclerview.models.a_2 groups, OnRangeChangeListener listener) {
        this.groups = groups;
        this.listener = listener;
        // checked positions at creation, compared in hasChanged()
        checkedSnapshot = getCheckedChildPositions();
    }

    public void setGroupChildChecked(boolean isChecked, int listPos, int position) {
        final CheckedExpandableGroup group = (CheckedExpandableGroup)this.groups.a.get(listPos);

        group.g(position, isChecked);

        if (listener != null) {
            listener.onRangeChanged(
                    this.groups.f(listPos),
                    group.a()
            );
        }
    }

    public
    boolean hasChanged() {
        // List equality depends on order; the list is built group by group and child by child, so
        // the same checked children give an equal list, e.g. snapshot [2, 5] against [2, 5, 7]
        // after one more check returns true.
        return !checkedSnapshot.equals(getCheckedChildPositions());
    }

    public
    void uncheckAll() {
        // Clears the flags only and fires no range callback, so the caller must refresh the views.
        for (int checkedIndex = 0; checkedIndex < groups.a.size(); checkedIndex++)
            ((CheckedExpandableGroup)this.groups.a.get(checkedIndex)).e();
    }

    public
    List<Integer> getCheckedChildPositions()
    {
        final List<Integer> checkedChilds = new ArrayList<Integer>();

        for (int i = 0; i < groups.a.size(); i++) {
            // Only this method checks the type; the other methods cast each entry they touch to
            // CheckedExpandableGroup and throw ClassCastException on any other kind of group.
            if (groups.a.get(i) instanceof CheckedExpandableGroup) {
                final CheckedExpandableGroup group = (CheckedExpandableGroup)this.groups.a.get(i);

                for (int ci = 0; ci < group.a(); ci++) {
                    if (group.f(ci)) {
                        // getPackedPositionForChild joins group i and child ci into one long,
                        // which groups.d then maps to the int that is stored.
                        long index = ExpandableListView.getPackedPositionForChild(i, ci);

                        checkedChilds.add(this.groups.d(index));
                    }
                }
            }
        }

        return checkedChilds;
    }

    public boolean isChildChecked(b_2 posWithGroup) {
        return ((CheckedExpandableGroup)this.groups.a.get(posWithGroup.a)).f(posWithGroup.b);
    }

    public void setChildChecked(boolean isChecked, b_2 posWithGroup) {
        ((CheckedExpandableGroup)this.groups.a.get(posWithGroup.a)).g(posWithGroup.b, isChecked);

        if (listener != null) {
            listener.onRangeChanged(
                    groups.g(posWithGroup),
                    groups.b(posWithGroup)
            );
        }
    }
}
