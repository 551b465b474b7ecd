/*
 * An IBean entry that carries only a folder string.
 */
package com.selrenor.photolocker.photobean

import com.selrenor.photolocker.photoschema.basicui.IBean

class AddtionBean(val folder: String) : IBean() {
}
