/*
 * Immutable, parcelable description of one storage location: its path, display label, icon
 * resource and whether it sits on removable storage. Instances are passed between components
 * through a Parcel, which is written and read in the same field order.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import android.os.Parcel;
import android.os.Parcelable;

public class TheMontedSd implements Parcelable{
    public final int icon;
    public final boolean removeable;
    public final String name;
    public final String path;

    public TheMontedSd(String path, String name, int icon, boolean isRemovable) {
        this.path = path;
        this.name = name;
        this.icon = icon;
        this.removeable = isRemovable;
    }

    @Override
    public String toString() {
        return "TheMontedSd{path='" + this.path + '\'' + ", name='" + this.name + '\'' + ", iconRes=" + this.icon + ", isRemovable=" + this.removeable + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order path, name, icon, removable flag must stay in step with the Parcel constructor
        // below.
        dest.writeString(this.path);
        dest.writeString(this.name);
        dest.writeInt(this.icon);
        // The boolean travels as one byte, 1 for removable and 0 otherwise.
        dest.writeByte(this.removeable ? (byte) 1 : 0);
    }

    public static final Parcelable.Creator<TheMontedSd> CREATOR = new Parcelable.Creator<TheMontedSd>() {
        @Override
        public TheMontedSd createFromParcel(Parcel in) {
            return new TheMontedSd(in);
        }

        @Override
        public TheMontedSd[] newArray(int size) {
            return new TheMontedSd[size];
        }
    };

    public TheMontedSd(Parcel in) {
        this.path = in.readString();
        this.name = in.readString();
        this.icon = in.readInt();
        // Any nonzero byte reads as removable, so only 0 means fixed storage.
        this.removeable = in.readByte() != 0;
    }
}
