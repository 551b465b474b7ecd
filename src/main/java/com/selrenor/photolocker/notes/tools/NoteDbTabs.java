/*
 * Thin helper that runs inserts, deletes, updates and queries through one NoteDbHelper. Queries
 * pass each cursor row to a NoteDbCallback and collect the mapped objects, so the same code serves
 * any row type T. Each call asks the helper for a database, which SQLiteOpenHelper opens on first
 * use and keeps open.
 */
package com.selrenor.photolocker.notes.tools;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class NoteDbTabs<T> {

    private NoteDbHelper readableDatabase = new NoteDbHelper();

    /**
     * 插入一条记录
     *
     */
    public long create(String table, ContentValues values) {
        SQLiteDatabase db = readableDatabase.getWritableDatabase();
        // Returns the new row id, or -1 if the insert failed.
        return db.insert(table, null, values);
    }

    /**
     * Returns MAX(_id) from the first result row; -1 is kept only when the cursor has no row.
     */
    public int getLatestTableId(String tab) {
        int id = -1;
        SQLiteDatabase db = readableDatabase.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT MAX(_id) FROM " + tab, new String[0]);
        if (cursor != null && cursor.moveToNext()) {
            id = cursor.getInt(0);
            cursor.close();
        }
        return id;
    }

    /**
     * 查询数据并将结果装入List
     * @param sql        SQL 语句
     * @param cursor2obj 对象映射接口
     * @param bindArgs   参数列表
     * @return 结果列表
     */
    public List<T> query(String sql, NoteDbCallback<T> cursor2obj, String... bindArgs) {
        SQLiteDatabase db = readableDatabase.getReadableDatabase();
        List<T> retVal = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, bindArgs);
        if (cursor != null) {
            // Every row is mapped, so an empty result gives an empty list, never null.
            while (cursor.moveToNext()) {
                T obj = cursor2obj.cursorToDest(cursor);
                retVal.add(obj);
            }
            cursor.close();
        }
        return retVal;
    }

    /**
     * 查询一行数据
     * @param sql        SQL 语句
     * @param cursor2obj 对象映射接口
     * @param bindArgs   参数列表
     * @return 一个对象
     */
    public T queryOne(String sql, NoteDbCallback<T> cursor2obj, String... bindArgs) {
        SQLiteDatabase db = readableDatabase.getReadableDatabase();
        T retVal = null;
        Cursor cursor = db.rawQuery(sql, bindArgs);
        if (cursor != null) {
            // Only the first row is mapped; with no row the result stays null.
            if (cursor.moveToNext()) {
                retVal = cursor2obj.cursorToDest(cursor);
            }
            cursor.close();
        }
        return retVal;
    }

    /**
     * 将指定表中所有列值满足指定条件的行删除
     *
     */
    public int remove(String table, String where, String... whereArgs) {
        SQLiteDatabase db = readableDatabase.getWritableDatabase();
        // Returns the number of rows deleted; whereArgs fill any ? marks in where.
        return db.delete(table, where, whereArgs);
    }

    public int update(String tab, ContentValues values, String where, String... whereArgs) {
        SQLiteDatabase db = readableDatabase.getWritableDatabase();
        // Returns the number of rows changed.
        return db.update(tab, values, where, whereArgs);
    }
}
