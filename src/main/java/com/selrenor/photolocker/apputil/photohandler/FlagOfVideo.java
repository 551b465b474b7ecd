/*
 * Wraps one file path as a Parcelable so it can travel between Android components, and the path is
 * the only value written to and read back from the parcel.
 */
package com.selrenor.photolocker.apputil.photohandler;

import android.os.Parcel;
import android.os.Parcelable;

public class FlagOfVideo
        implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filePath);
    }

    public static final Creator<FlagOfVideo> CREATOR = new Creator<FlagOfVideo>() {
        @Override
        public FlagOfVideo createFromParcel(Parcel source) {
            return new FlagOfVideo(source);
        }

        @Override
        public FlagOfVideo[] newArray(int size) {
            return new FlagOfVideo[size];
        }
    };

    public String filePath;

    public FlagOfVideo(String path) {
        this.filePath = path;
    }

    public FlagOfVideo(Parcel in) {
        // This constructor must mirror writeToParcel, reading back the single string written
        // there.
        this.filePath = in.readString();
    }
}
