/*
 * An IBean entry holding an optional title, a video flag and a media mode.
 */
package com.selrenor.photolocker.photobean

import com.selrenor.photolocker.photoschema.basicui.IBean

class PlMediaBean(
    val title: String? = null,
    val isVideo: Boolean,
    val mediaMode: String,
) : IBean()
