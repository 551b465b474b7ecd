/*
 * Describes one image or video item: id, MIME type, path, size, duration, dimensions and display
 * extras. valueOf builds it from a query row, and the Parcelable methods carry it between
 * components. writeToParcel and the Parcel constructor share one fixed field order, so a field
 * must be added or moved in both. Equality compares MIME type, path, size and duration. Hashing
 * uses only the path.
 */
package com.selrenor.photolocker.apputil.photohandler

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.selrenor.photolocker.photoschema.basicui.IBean
import java.io.File

class PlMediaBean  : IBean,Parcelable {

    var id = 0L

    var mimeType = ""

    var path = ""

    var fileName = ""

    var cropPath = ""

    var size: Long = 0

    var duration: Long = 0

    var width = 0

    var height = 0

    var rotate = 0f

    var iconRes = 0

    var time : Long = 0

    /**
     * id, dimensions and the display fields are ignored. Two rows with the same path, type, size
     * and duration but different ids compare equal.
     */
    override fun equals(other: Any?) =
        other is PlMediaBean && mimeType == other.mimeType && path == other.path
                && size == other.size && duration == other.duration

    /**
     * Hashing on path alone stays consistent with equals, because equal items always share a path.
     */
    override fun hashCode() = 31 + path.hashCode()

    fun isTheFilePhoto() = MimeType.isTheFilePhoto(this.mimeType)

    fun isTheFileVideo(): Boolean = MimeType.isTheFileAVideo(this.mimeType);

    /**
     * Touches the disk on each call, so the result can change after a file is deleted.
     */
    fun isValid() = path.isNotEmpty() && File(path).exists()

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Order is id, mimeType, size, duration, path, width, height, cropPath, rotate, iconRes,
     * fileName, time. It must match the Parcel constructor exactly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(mimeType)
        parcel.writeLong(size)
        parcel.writeLong(duration)
        parcel.writeString(path)
        parcel.writeInt(width)
        parcel.writeInt(height)
        parcel.writeString(cropPath)
        parcel.writeFloat(rotate)
        parcel.writeInt(iconRes)
        parcel.writeString(fileName)
        parcel.writeLong(time)
    }

    override fun toString(): String {
        return "ItemInfo(id=$id, mimeType='$mimeType', path='$path', size=$size, duration=$duration, width=$width, height=$height, rotate=$rotate, iconRes=$iconRes, fileName='$fileName', cropPath='$cropPath', time=$time)"
    }


    constructor(parcel: Parcel) {
        id = parcel.readLong()
        mimeType = parcel.readString() ?: ""
        size = parcel.readLong()
        duration = parcel.readLong()
        path = parcel.readString() ?: ""
        width = parcel.readInt()
        height = parcel.readInt()
        cropPath = parcel.readString() ?: ""
        rotate = parcel.readFloat()
        iconRes = parcel.readInt()
        fileName = parcel.readString() ?: ""
        time = parcel.readLong()
    }

    /**
     * cropPath is not a parameter and stays "" here.
     */
    constructor(id : Long, mimeType: String, path:String, size: Long, duration: Long, width: Int, height: Int, rotate: Float,
                iconRes :Int, name : String, time: Long){
            this.id = id
            this.mimeType = mimeType
            this.size = size
            this.duration = duration
            this.path = path
            this.width = width
            this.height = height
            this.rotate = rotate
            this.iconRes = iconRes
            this.fileName = name
            this.time = time
    }

    constructor(){

    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<PlMediaBean> {
            override fun createFromParcel(parcel: Parcel): PlMediaBean {
                return PlMediaBean(parcel)
            }

            override fun newArray(size: Int): Array<PlMediaBean?> {
                return arrayOfNulls(size)
            }
        }



        /**
         * String columns fall back to "" unless they are non-null strings. Width and height fall
         * back to 0 unless they are integers. id, size and duration are read without a type check.
         * rotate, iconRes, fileName and time are fixed at 0, 0, "" and 0, so fileName stays empty
         * even though path holds the full file path.
         */
        fun valueOf(cursor: Cursor): PlMediaBean {
            val id = cursor.getLong(cursor.getColumnIndex("_id"))

            val path =
                if (Cursor.FIELD_TYPE_STRING == cursor.getType(cursor.getColumnIndex("_data")) && cursor.getString(
                        cursor.getColumnIndex("_data")
                    ) != null
                )
                    cursor.getString(cursor.getColumnIndex("_data"))
                else ""

            val mimeType = if (Cursor.FIELD_TYPE_STRING == cursor.getType(cursor.getColumnIndex("mime_type")) &&
                cursor.getString(cursor.getColumnIndex("mime_type")) != null)
                cursor.getString(cursor.getColumnIndex("mime_type"))
            else ""

            val size = cursor.getLong(cursor.getColumnIndex("_size"))

            val duration = cursor.getLong(cursor.getColumnIndex("duration"))
            // For example, a row whose width is NULL reports FIELD_TYPE_NULL, so width becomes 0
            // rather than calling getInt.
            val width = if (Cursor.FIELD_TYPE_INTEGER == cursor.getType(cursor.getColumnIndex("width"))) {
                cursor.getInt(cursor.getColumnIndex("width"))
            } else 0
            val height = if (Cursor.FIELD_TYPE_INTEGER == cursor
                    .getType(cursor.getColumnIndex("height"))) {
                cursor.getInt(cursor.getColumnIndex("height"))
            } else 0
            // The trailing positional arguments map to rotate 0f, iconRes 0, name "" and time 0.
            val plMediaBean = PlMediaBean(
                id,
                mimeType,
                path,
                size,
                duration,
                width,
                height,
                0f,
                0,
                "",
                0
            )
            return plMediaBean
        }


    }
}
