/*
 * Receives each file entry as soon as a directory listing finds it.
 */
package com.selrenor.photolocker.apputil.lockerfold;

public interface DocGotListener {
    void onDocGotted(UserFileReal userFileReal);
}
