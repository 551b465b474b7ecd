/*
 * Unchecked wrapper that carries the cause of a failed database call to callers.
 */
package com.selrenor.photolocker.notes;

public class NotesException extends RuntimeException {
    public NotesException(Throwable e) {
        super(e);
    }
}
