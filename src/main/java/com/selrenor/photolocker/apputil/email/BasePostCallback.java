/*
 * Receives the outcome of a posted request, split into success and failure.
 */
package com.selrenor.photolocker.apputil.email;

public interface BasePostCallback {
    void success(PostRes postRes);
    void failure(PostRes postRes);
}
