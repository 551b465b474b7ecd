/*
 * Builds a BaseDbNote from the cursor's current row, finding each column by its name in NoteConst
 * and BaseColumns. getColumnIndexOrThrow throws if a column is absent, so the cursor must include
 * every table column, as NotesDao's SELECT * queries do.
 */
package com.selrenor.photolocker.notes.tools;

import android.database.Cursor;

/**
 * 把 Cursor 中的一行映射为 BaseDbNote
 */

public class NotesCallback implements NoteDbCallback<BaseDbNote> {

    @Override
    public BaseDbNote cursorToDest(Cursor cursor) {
        BaseDbNote ev = new BaseDbNote();
        ev.setId(cursor.getInt(cursor.getColumnIndexOrThrow(BaseDbNote._ID)));
        ev.setTitle(cursor.getString(cursor.getColumnIndexOrThrow(NoteConst.EV_TITLE_COL)));
        ev.setContent(cursor.getString(cursor.getColumnIndexOrThrow(NoteConst.EV_CONTENT_COL)));
        ev.setCreatedTime(cursor.getString(cursor.getColumnIndexOrThrow(NoteConst.EV_CREATED_TIME_COL)));
        ev.setUpdatedTime(cursor.getString(cursor.getColumnIndexOrThrow(NoteConst.EV_UPDATED_TIME_COL)));
        ev.setRemindTime(cursor.getString(cursor.getColumnIndexOrThrow(NoteConst.EV_REMIND_TIME_COL)));
        // getInt returns a primitive, so important and clocked are never null on notes read here.
        ev.setImportant(cursor.getInt(cursor.getColumnIndexOrThrow(NoteConst.EV_IS_IMPORTANT_COL)));
        ev.setIsClocked(cursor.getInt(cursor.getColumnIndexOrThrow(NoteConst.EV_IS_CLOCKED)));
        return ev;
    }

}
