// Stand-in for thoughtbot expandablerecyclerview's ExpandableGroup, which is not served: a titled group of
// Parcelable items; a() is its item count.
package com.thoughtbot.expandablerecyclerview.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ExpandableGroup implements Parcelable {
    public String title;
    public List<Parcelable> items;

    public ExpandableGroup(String title, List<? extends Parcelable> items) {
        this.title = title;
        this.items = new ArrayList<>(items);
    }

    protected ExpandableGroup(Parcel in) {
        title = in.readString();
        items = new ArrayList<>();
        in.readList(items, getClass().getClassLoader());
    }

    public int a() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeList(items);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ExpandableGroup> CREATOR = new Creator<ExpandableGroup>() {
        @Override
        public ExpandableGroup createFromParcel(Parcel in) {
            return new ExpandableGroup(in);
        }

        @Override
        public ExpandableGroup[] newArray(int size) {
            return new ExpandableGroup[size];
        }
    };
}
