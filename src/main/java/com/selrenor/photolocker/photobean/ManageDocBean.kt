/*
 * An IBean entry with an optional EleBean, a flag that defaults to true and a required media mode
 * string.
 */
package com.selrenor.photolocker.photobean

import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.photoschema.basicui.IBean

class ManageDocBean(
    val file: EleBean? = null,
    val isFileDirSelectActivity: Boolean = true,
    val mediaMode: String,
) : IBean()
