/*
 * Parcelable pair of text buffers, left and right, that can be written to a Parcel and read back
 * from it.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.os.Parcel;
import android.os.Parcelable;

public class FakerUserWidget implements Parcelable {
    public StringBuilder leftText = new StringBuilder();
    public StringBuilder rightText = new StringBuilder();

    public FakerUserWidget(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Written left then right; the Parcel constructor reads them back in the same order.
        out.writeString(leftText.toString());
        out.writeString(rightText.toString());
    }

    public static final Creator<FakerUserWidget> CREATOR = new Creator<FakerUserWidget>() {
        public FakerUserWidget createFromParcel(Parcel in) {
            return new FakerUserWidget(in);
        }

        public FakerUserWidget[] newArray(int size) {
            return new FakerUserWidget[size];
        }
    };

    public FakerUserWidget(Parcel in) {
        String left = in.readString();
        String right = in.readString();
        // A null string keeps the field's initial empty builder, so neither field is null after
        // unparceling.
        if (left != null) {
            leftText = new StringBuilder(left);
        }
        if (right != null) {
            rightText = new StringBuilder(right);
        }
    }
}
