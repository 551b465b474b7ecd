package com.selrenor.photolocker.photoschema.basicui;

/**
 * Base type of every list item that IAdapter shows.
 */
public abstract class IBean {
    public IBean() {
    }
}
