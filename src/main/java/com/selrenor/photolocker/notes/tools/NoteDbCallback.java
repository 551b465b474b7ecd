/*
 * Maps the cursor's current row to one object for the query helpers.
 */
package com.selrenor.photolocker.notes.tools;

import android.database.Cursor;

public interface NoteDbCallback<El> {

    /**
     * 把 Cursor 中的数据映射为一个对象
     *
     */
    El cursorToDest(Cursor cursor);

}
