/*
 * Callback that receives one item together with an integer index.
 */
package com.selrenor.photolocker.controlview.photofaker;

public interface IndexedCallback<T> {
    void accept(T data, int index);
}
