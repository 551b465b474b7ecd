/*
 * Bean for a file being moved. Its equality and hash use only the file name, so same-named files
 * in different folders match, and isSelect, imgUrl and rotate are ignored.
 */
package com.selrenor.photolocker.recyclerlist.bean

import com.selrenor.photolocker.photoschema.basicui.IBean
import java.io.File

class MovingBean(
    val file: File,
    var isSelect: Boolean = false,
    var imgUrl: String? = null,
    var rotate: Float = 0f
) : IBean() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as MovingBean
        if (file.name != other.file.name) return false
        return true
    }

    override fun hashCode(): Int {
        return file.name.hashCode()
    }

}
