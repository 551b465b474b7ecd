// Stand-in for thoughtbot expandablecheckrecyclerview's CheckedExpandableGroup, which is not served: a group whose
// items can be checked. f(i) reads, g(i, checked) sets, e() clears the checks.
package com.thoughtbot.expandablecheckrecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class CheckedExpandableGroup extends ExpandableGroup {
    public boolean[] selectedChildren;

    public CheckedExpandableGroup(String title, List<? extends Parcelable> items) {
        super(title, items);
        selectedChildren = new boolean[a()];
    }

    protected CheckedExpandableGroup(Parcel in) {
        super(in);
        selectedChildren = in.createBooleanArray();
    }

    public boolean f(int childIndex) {
        return selectedChildren[childIndex];
    }

    public void g(int childIndex, boolean checked) {
        selectedChildren[childIndex] = checked;
    }

    public void e() {
        for (int i = 0; i < selectedChildren.length; i++) {
            selectedChildren[i] = false;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeBooleanArray(selectedChildren);
    }

    public static final Creator<CheckedExpandableGroup> CREATOR = new Creator<CheckedExpandableGroup>() {
        @Override
        public CheckedExpandableGroup createFromParcel(Parcel in) {
            return new CheckedExpandableGroup(in);
        }

        @Override
        public CheckedExpandableGroup[] newArray(int size) {
            return new CheckedExpandableGroup[size];
        }
    };
}
