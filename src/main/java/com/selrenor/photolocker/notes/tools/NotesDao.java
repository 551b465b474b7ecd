/*
 * Shared data-access object for the event table, built on NoteDbTabs and NotesCallback. It turns a
 * BaseDbNote into column values for inserts and updates, stamping the times, and reads rows back
 * as notes. KnitNotesMgr uses it for listing, saving and removing notes.
 */
package com.selrenor.photolocker.notes.tools;

import android.content.ContentValues;
import android.provider.BaseColumns;

import java.util.Date;
import java.util.List;

/**
 * 实体管理器
 */

public class NotesDao {
    private NoteDbTabs<BaseDbNote> mDBTemplate = new NoteDbTabs<>();
    private NotesCallback mEVCallback = new NotesCallback();
    private static NotesDao mEvDbDao = new NotesDao();

    private NotesDao() {
    }

    /**
     * A new row gets the current time as created time, while an update keeps the note's own
     * created time; updated time is set to now in both cases. The id is never put here, so inserts
     * let the database assign it.
     */
    private ContentValues computeCVs(BaseDbNote ev, boolean mIsUpdate) {
        ContentValues cvs = new ContentValues();
        cvs.put(NoteConst.EV_TITLE_COL, ev.getTitle());
        cvs.put(NoteConst.EV_CONTENT_COL, ev.getContent());
        if (!mIsUpdate) {
            cvs.put(NoteConst.EV_CREATED_TIME_COL, NotesTimeUtil.dateToStr(new Date()));
        } else {
            cvs.put(NoteConst.EV_CREATED_TIME_COL, ev.getCreatedTime());
        }
        cvs.put(NoteConst.EV_IS_CLOCKED, ev.isClocked());
        cvs.put(NoteConst.EV_UPDATED_TIME_COL, NotesTimeUtil.dateToStr(new Date()));
        cvs.put(NoteConst.EV_REMIND_TIME_COL, ev.getRemindTime());
        cvs.put(NoteConst.EV_IS_IMPORTANT_COL, ev.isImportant());
        return cvs;
    }

    public static NotesDao getInstance() {
        return mEvDbDao;
    }

    public int create(BaseDbNote ev) {
        // The long row id from insert is narrowed to int; -1 still means failure.
        return (int) mDBTemplate.create(NoteConst.EV_TABLE_NAME, computeCVs(ev, false));
    }

    /**
     * 查询事件
     */
    public List<BaseDbNote> findAllData() {
        // Important notes come first, 1 before 0. Within each group the newest created time comes
        // first, compared as the stored text.
        String sql = "SELECT * FROM "
                + NoteConst.EV_TABLE_NAME
                + " ORDER BY "
                + NoteConst.EV_IS_IMPORTANT_COL
                + " DESC, "
                + NoteConst.EV_CREATED_TIME_COL
                + " DESC";
        return mDBTemplate.query(sql, mEVCallback);
    }

    /**
     * 根据 ID 查询事件
     */
    public BaseDbNote findDataById(Integer id) {
        String sql = "SELECT * FROM "
                + NoteConst.EV_TABLE_NAME
                + " WHERE " + BaseColumns._ID
                + " = ?";
        return mDBTemplate.queryOne(sql, mEVCallback, Integer.toString(id));
    }

    /**
     * 查询最新的事件的 ID
     */
    public int getLatestEventId() {
        return mDBTemplate.getLatestTableId(NoteConst.EV_TABLE_NAME);
    }

    /**
     * 删除事件
     */
    public int remove(List<Integer> evIds) {
        // An empty list deletes nothing and never touches the database.
        if (evIds.isEmpty()) {
            return 0;
        }
        // Builds a clause such as _id IN(3,5,8) by appending each id and a comma, then replacing
        // the last comma with the closing bracket.
        StringBuilder sb = new StringBuilder(BaseColumns._ID + " IN(");
        for (Integer id : evIds) {
            sb.append(id);
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1).append(")");
        return mDBTemplate.remove(NoteConst.EV_TABLE_NAME, sb.toString());
    }

    /**
     * 更新事件
     */
    public int update(BaseDbNote ev) {
        // Matches the row by the note's id and returns how many rows changed, 0 if no row has that
        // id.
        return mDBTemplate.update(NoteConst.EV_TABLE_NAME
                , computeCVs(ev, true)
                , BaseColumns._ID + "  = ?"
                , Integer.toString(ev.getId()));
    }

}
