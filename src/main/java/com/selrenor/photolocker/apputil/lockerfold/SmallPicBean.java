/*
 * Parcelable description of a small picture that comes either from a drawable resource id (type
 * PICTURE_RESOURCE) or from a path with a placeholder image while loading (type PICTURE_FORM).
 * Each constructor rejects the other kind's type value, and unused numeric fields stay at -1.
 */
package com.selrenor.photolocker.apputil.lockerfold;

import android.os.Parcel;
import android.os.Parcelable;

public class SmallPicBean implements android.os.Parcelable{
    public static final int PICTURE_FORM = 1;
    public static final int PICTURE_RESOURCE = 0;
    /**
     * Type, and path below, are final and fixed at construction, so a bean cannot switch between
     * resource and path form later.
     */
    public final int type;
    public final String path;
    public int image = -1;
    public int loadingImage;
    /**
     * Only set from a parcel in this class; it defaults to false and is written as 1 or 0.
     */
    private boolean isImageBroken = false;

    /**
     * Resource form: rejects type 1 (PICTURE_FORM), leaves path null and loadingImage -1; values
     * other than 0 and 1 are accepted.
     */
    public SmallPicBean(int type2, int image) {
        if (type2 == 1) {
            throw new IllegalArgumentException();
        }
        this.type = type2;
        this.image = image;
        this.loadingImage = -1;
        this.path = null;
    }

    @Override
    public String toString() {
        return "SmallPicBean{type=" + this.type + ", path='" + this.path + '\'' + ", image=" + this.image + ", loadingImage=" + this.loadingImage + ", isImageBroken=" + this.isImageBroken + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor's reads exactly; reordering either
        // side shifts every later value.
        dest.writeInt(this.type);
        dest.writeString(this.path);
        dest.writeInt(this.image);
        dest.writeInt(this.loadingImage);
        dest.writeInt(this.isImageBroken ? 1 : 0);
    }

    public static final Parcelable.Creator<SmallPicBean> CREATOR = new Parcelable.Creator<SmallPicBean>() {
        @Override
        public SmallPicBean createFromParcel(Parcel in) {
            return new SmallPicBean(in);
        }

        @Override
        public SmallPicBean[] newArray(int size) {
            return new SmallPicBean[size];
        }
    };

    /**
     * Path form: rejects type 0 (PICTURE_RESOURCE), stores the path and placeholder, and sets
     * image to -1.
     */
    public SmallPicBean(int type2, String picSource, int defaultImage) {
        if (type2 == 0) {
            throw new IllegalArgumentException();
        }
        this.type = type2;
        this.path = picSource;
        this.loadingImage = defaultImage;
        this.image = -1;
    }

    public SmallPicBean(Parcel in) {
        this.type = in.readInt();
        this.path = in.readString();
        this.image = in.readInt();
        this.loadingImage = in.readInt();
        // Reads 1 as broken and any other int as not broken.
        this.isImageBroken = in.readInt() == 1;
    }
}
