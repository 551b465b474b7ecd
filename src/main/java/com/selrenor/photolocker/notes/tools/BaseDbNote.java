/*
 * Holds one row of the notes table in plain fields and can travel through a Parcel. NotesCallback
 * fills it from a cursor, NotesDao turns it back into column values, and NotesAdapter reads it for
 * display. mEventTag is stored in neither the table nor the parcel; it only tracks whether the
 * note is checked in select mode. Parcel writing and reading use the same field order, with a
 * marker byte before each nullable Integer.
 */
package com.selrenor.photolocker.notes.tools;

import android.os.Parcel;
import android.os.Parcelable;
import android.provider.BaseColumns;

import com.selrenor.photolocker.notes.NotesConstants;

/**
 * BaseColumns supplies the _ID column name that NotesCallback uses to read the row id.
 */
public class BaseDbNote implements BaseColumns, Parcelable {


    /**
     * Null for a note not yet inserted; KnitNotesMgr.saveOrUpdate uses that to choose between
     * insert and update.
     */
    private Integer mEventId;

    private String mEventTitle;
    private String mEventContent;
    private String mEventCreatedTime;
    private String updatedTime;
    private String mMindTime;
    /**
     * NotesDao sorts on this flag first, so notes with 1 are listed before notes with 0.
     */
    private Integer important;

    /**
     * Starts at 0, so a new note writes a value to is_clocked even if this is never set.
     */
    private Integer mIsClocked = 0;

    /**
     * Select-mode state only, starting UNCHECKED; it is public so the adapter can write it
     * directly.
     */
    public int mEventTag = NotesConstants.EventTag.UNCHECKED;

    public String getContent() {
        return mEventContent;
    }

    public String getCreatedTime() {
        return mEventCreatedTime;
    }

    public Integer getId() {
        return mEventId;
    }

    public String getRemindTime() {
        return mMindTime;
    }

    public String getTitle() {
        return mEventTitle;
    }

    public String getUpdatedTime() {
        return updatedTime;
    }

    public Integer isClocked() {
        return mIsClocked;
    }

    public Integer isImportant() {
        return important;
    }


    public void setContent(String mEventContent) {
        this.mEventContent = mEventContent;
    }

    public void setCreatedTime(String mEventCreatedTime) {
        this.mEventCreatedTime = mEventCreatedTime;
    }

    public void setId(Integer mEventId) {
        this.mEventId = mEventId;
    }

    public void setImportant(Integer important) {
        this.important = important;
    }

    public void setIsClocked(Integer mIsClocked) {
        this.mIsClocked = mIsClocked;
    }

    public void setRemindTime(String mMindTime) {
        this.mMindTime = mMindTime;
    }

    public void setTitle(String mEventTitle) {
        this.mEventTitle = mEventTitle;
    }

    public void setUpdatedTime(String updatedTime) {
        this.updatedTime = updatedTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order must match the Parcel constructor: id, title, content, created, updated, clocked,
     * important, remind time. Each Integer is written as byte 0 for null, or byte 1 followed by
     * the int; id 7 writes 1 then 7, while a new note writes only 0.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        if (mEventId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mEventId);
        }
        dest.writeString(this.mEventTitle);
        dest.writeString(this.mEventContent);
        dest.writeString(this.mEventCreatedTime);
        dest.writeString(this.updatedTime);
        if (mIsClocked == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mIsClocked);
        }
        if (important == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.important);
        }
        dest.writeString(this.mMindTime);
    }

    public BaseDbNote() {
    }

    /**
     * Reads in writeToParcel's order, and a zero marker restores null without reading an int;
     * mEventTag is not in the parcel, so it comes back UNCHECKED.
     */
    public BaseDbNote(Parcel in) {
        if (in.readByte() == 0) {
            this.mEventId = null;
        } else {
            this.mEventId = in.readInt();
        }
        this.mEventTitle = in.readString();
        this.mEventContent = in.readString();
        this.mEventCreatedTime = in.readString();
        this.updatedTime = in.readString();
        if (in.readByte() == 0) {
            this.mIsClocked = null;
        } else {
            this.mIsClocked = in.readInt();
        }
        if (in.readByte() == 0) {
            this.important = null;
        } else {
            this.important = in.readInt();
        }
        this.mMindTime = in.readString();
    }

    /**
     * Factory the platform uses to rebuild notes, and arrays of them, from a Parcel.
     */
    public static final Creator<BaseDbNote> CREATOR = new Creator<BaseDbNote>() {
        @Override
        public BaseDbNote createFromParcel(Parcel source) {
            return new BaseDbNote(source);
        }

        @Override
        public BaseDbNote[] newArray(int size) {
            return new BaseDbNote[size];
        }
    };
}
