/*
 * An IBean entry pairing an EleBean with a media mode string, whose equality depends only on the
 * file's desc.
 */
package com.selrenor.photolocker.photobean

import com.selrenor.photolocker.apputil.lockerfold.EleBean
import com.selrenor.photolocker.photoschema.basicui.IBean

class DocListChooBean(
    val file: EleBean,
    val mediaMode: String,
) : IBean() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (DocListChooBean::class.java != other?.javaClass) return false
        other as DocListChooBean
        // Entries with the same desc are equal even when mediaMode differs, and hashCode matches.
        // The exact class must match, so subclasses never compare equal.
        return file.desc == other.file.desc
    }

    override fun hashCode() : Int{
        return file.desc.hashCode()
    }
}
