/*
 * An IBean subclass that carries no data of its own.
 */
package com.selrenor.photolocker.photobean

import com.selrenor.photolocker.photoschema.basicui.IBean

class NullBean : IBean()
