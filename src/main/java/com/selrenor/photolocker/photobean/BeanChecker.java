/*
 * Plain holder with public mutable fields for a checked flag, an int type and text.
 */
package com.selrenor.photolocker.photobean;

public class BeanChecker {
    public boolean checked;
    public int type;
    public String text;
}
