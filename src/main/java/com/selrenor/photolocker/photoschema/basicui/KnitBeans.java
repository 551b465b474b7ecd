package com.selrenor.photolocker.photoschema.basicui;

import com.selrenor.photolocker.photobean.BeanChecker;

/**
 * The checkable list entry (checked, text) under the name the edit contract uses: it is
 * BeanChecker.
 */
public class KnitBeans extends BeanChecker {
}
