/*
 * Opens notes.db through SQLiteOpenHelper using the application context. When the database is
 * first created, it builds the event table and inserts one starter note. That note takes its title
 * and content from string resources, uses the current time for all three time columns, and sets
 * both flags to 0. Version 1 has no upgrade steps.
 */
package com.selrenor.photolocker.notes.tools;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apps.PhFakerApplication;

import java.util.Date;

/**
 * 事件数据库
 */

public class NoteDbHelper extends SQLiteOpenHelper {
    private static final String TAG = NoteDbHelper.class.getSimpleName();

    private static final String DB_NAME = "notes.db";
    private static final int DB_VERSION = 1;

    public NoteDbHelper() {
        super(PhFakerApplication.getAppContext(), DB_NAME, null, DB_VERSION);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // Column order matters: the starter insert supplies values by position, with NULL for _id
        // so AUTOINCREMENT assigns it, then title, content, the created, updated and remind times,
        // important, and clocked.
        final String sql = "CREATE TABLE IF NOT EXISTS "
                + NoteConst.EV_TABLE_NAME
                + "( _id INTEGER PRIMARY KEY AUTOINCREMENT, "
                + NoteConst.EV_TITLE_COL + " text, "
                + NoteConst.EV_CONTENT_COL + " text, "
                + NoteConst.EV_CREATED_TIME_COL + " datetime, "
                + NoteConst.EV_UPDATED_TIME_COL + " datetime, "
                + NoteConst.EV_REMIND_TIME_COL + " datetime, "
                + NoteConst.EV_IS_IMPORTANT_COL + " INTEGER, "
                + NoteConst.EV_IS_CLOCKED + " INTEGER"+
        ")";


        String insFirstData = "INSERT INTO " + NoteConst.EV_TABLE_NAME
                + " VALUES(NULL, ?, ?, ?, ?, ?, ?, ?)";

        db.execSQL(sql);
        db.beginTransaction();
        Object[] firstDate = new Object[]{PhFakerApplication.getAppContext().getString(R.string.note_fst_title),
                PhFakerApplication.getAppContext().getString(R.string.note_fst_content),
                NotesTimeUtil.dateToStr(new Date()),
                NotesTimeUtil.dateToStr(new Date()),
                NotesTimeUtil.dateToStr(new Date()),
                0,
                0};
        db.execSQL(insFirstData, firstDate);
        // The transaction is marked successful before endTransaction, so the starter row is kept.
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
