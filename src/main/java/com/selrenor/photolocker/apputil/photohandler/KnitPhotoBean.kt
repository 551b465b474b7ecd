/*
 * Holds one album's summary (bucket id, cover path, name, item count and an images-only flag),
 * built either from a media query row or from a Parcel. valueOf reads the bucket_id, _data,
 * bucket_display_name and count columns. It substitutes "" for any string column that is not of
 * string type or is null. writeToParcel and the Parcel constructor must keep the same field order:
 * id, cover, name, count, then the flag byte. listItem is never parcelled, so it comes back empty
 * after unparcelling.
 */
package com.selrenor.photolocker.apputil.photohandler

import android.database.Cursor
import android.os.Parcel
import android.os.Parcelable
import com.selrenor.photolocker.photoschema.basicui.IBean

open class KnitPhotoBean: IBean, Parcelable {

    constructor(//	相册id
        id: String,//	相册封面
        coverPath: String,//	相册名称
        albumName: String,//	相册内照片数量
        count : Long
    ) {
        this.photoId = id
        this.coverPath = coverPath
        this.displayName = albumName
        this.count = count
    }


    constructor(
        parcel: Parcel
    ) {
        photoId = parcel.readString() ?: ""
        coverPath = parcel.readString() ?: ""
        displayName = parcel.readString() ?: ""
        count = parcel.readLong()
        // The flag travels as one byte: only 1 restores true, and any other value gives false.
        onlyShowImg = parcel.readByte() == 1.toByte()
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<KnitPhotoBean> {
            override fun createFromParcel(parcel: Parcel): KnitPhotoBean {
                return KnitPhotoBean(parcel)
            }

            override fun newArray(size: Int): Array<KnitPhotoBean?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Each string column is type-checked before it is read. The count column is read with
         * getLong without that check, so the query must supply a numeric count column.
         */
        fun valueOf(cursor: Cursor): KnitPhotoBean {
            val photoId =
                if (Cursor.FIELD_TYPE_STRING == cursor.getType(cursor.getColumnIndex("bucket_id")) && cursor.getString(
                        cursor.getColumnIndex("bucket_id")
                    ) != null
                )
                    cursor.getString(cursor.getColumnIndex("bucket_id"))
                else ""
            val coverPath = if (Cursor.FIELD_TYPE_STRING == cursor.getType(
                    cursor.getColumnIndex("_data")
                ) && cursor.getString(cursor.getColumnIndex("_data")) != null
            )
                cursor.getString(cursor.getColumnIndex("_data"))
            else ""

            val displayName = if (Cursor.FIELD_TYPE_STRING == cursor.getType(
                    cursor.getColumnIndex(
                        "bucket_display_name"
                    )
                ) && cursor.getString(cursor.getColumnIndex("bucket_display_name")) != null
            )
                cursor.getString(cursor.getColumnIndex("bucket_display_name"))
            else ""
            val count = cursor.getLong(cursor.getColumnIndex("count"))
            val knitPhotoInfo = KnitPhotoBean(photoId, coverPath, displayName, count)
            return knitPhotoInfo
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(photoId)
        parcel.writeString(coverPath)
        parcel.writeString(displayName)
        parcel.writeLong(count)
        // This is written last to match the read order in the Parcel constructor; moving any write
        // breaks restoring.
        parcel.writeByte(if (onlyShowImg) 1 else 0)
    }

    /**
     * Leaves every field at its declared default, e.g. count 0 and all strings "".
     */
    constructor()

    //	相册id
    var photoId: String = ""

    //	相册封面路径
    var coverPath: String = ""

    //	相册名称
    var displayName: String = ""

    //	相册内照片列表
    var listItem: MutableList<PlMediaBean> = ArrayList()

    //	相册内照片数量
    var count: Long = 0L

    // 该相册下是否只显示图片
    var onlyShowImg: Boolean = false


}
