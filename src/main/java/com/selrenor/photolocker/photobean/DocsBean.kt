/*
 * An IBean entry describing a folder by name, path and File, plus a media mode; createTime stays 0
 * until something sets it.
 */
package com.selrenor.photolocker.photobean

import com.selrenor.photolocker.photoschema.basicui.IBean
import java.io.File

class DocsBean(
    val folderName: String,
    val folderPath: String,
    val file: File,
    val mediaMode: String,
) : IBean() {
    var createTime: Long = 0
}
