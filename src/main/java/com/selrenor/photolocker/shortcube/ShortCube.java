package com.selrenor.photolocker.shortcube;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * One notification kept in the box: the app it came from, when it was posted, its title and text,
 * and the PendingIntent that opens it. key is the system's notification key.
 */
public class ShortCube implements Parcelable {
    public String key;
    public String pkg;
    public long time;
    public String title;
    public String des;
    public PendingIntent intent;

    public ShortCube() {
    }

    protected ShortCube(Parcel in) {
        key = in.readString();
        pkg = in.readString();
        time = in.readLong();
        title = in.readString();
        des = in.readString();
        intent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(pkg);
        dest.writeLong(time);
        dest.writeString(title);
        dest.writeString(des);
        dest.writeParcelable(intent, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ShortCube> CREATOR = new Creator<ShortCube>() {
        @Override
        public ShortCube createFromParcel(Parcel in) {
            return new ShortCube(in);
        }

        @Override
        public ShortCube[] newArray(int size) {
            return new ShortCube[size];
        }
    };
}
