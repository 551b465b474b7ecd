/*
 * A single app-wide object between screens and NotesDao. It caches the last note list read from
 * the database, keeps a list of ids marked for deletion, and wraps saving and removing. Batch
 * removal runs on a new thread and reports back through a Handler message; save, single removal
 * and queries run on the calling thread. The cache changes only when findAllEV or flush is called,
 * so callers must refresh it after writes.
 */
package com.selrenor.photolocker.notes.tools;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.selrenor.photolocker.notes.NotesException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Event Manager
 */

public class KnitNotesMgr {
    public static final String TAG = "KnitNotesMgr";

    private NotesDao notes_dao_;

    /**
     * Created when the class loads, which also creates the NotesDao instance.
     */
    private static KnitNotesMgr knitNotesMgr_ = new KnitNotesMgr();

    private List<BaseDbNote> baseDbNotes;
    /**
     * 待删除的事件 id
     */
    private List<Integer> delIds;

    private KnitNotesMgr() {
        notes_dao_ = NotesDao.getInstance();
        baseDbNotes = new ArrayList<>();
        delIds = new ArrayList<>();
    }
    /**
     * 当前类实例
     *
     */
    public static KnitNotesMgr getInstance() {
        return knitNotesMgr_;
    }

    /**
     * Reads every note in NotesDao's sort order, stores it as the cache and returns that same
     * list.
     */
    public List<BaseDbNote> findAllEV() {
        return baseDbNotes = notes_dao_.findAllData();
    }

    /**
     * 刷新数据库数据
     *
     */
    public void flush() {
        baseDbNotes = notes_dao_.findAllData();
    }

    public List<BaseDbNote> getAllNotes() {
        return baseDbNotes;
    }


    /**
     * 获取待删除的事件 id
     *
     */
    public List<Integer> getIds() {
        return delIds;
    }

    public int getLatestId(){
        return notes_dao_.getLatestEventId();
    }

    /**
     * 批量删除事件
     *
     */
    public void remove(final Handler handler, final List<Integer> ids) {

        // On success, sends what 0x01 with the deleted row count as an Integer. On any exception,
        // sends what 0x00 with a NotesException wrapping the cause. The handler receives either
        // message on its own thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    int result = notes_dao_.remove(ids);
                    Message message = new Message();
                    message.what = 0x01;
                    message.obj = result;
                    message.setTarget(handler);
                    message.sendToTarget();
                } catch (Exception e) {
                    Log.e(TAG, "run: ", e);
                    handler.obtainMessage(0x00, new NotesException(e)).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 当 Event 存在 ID 时更新，否则插入。
     *
     */
    public boolean saveOrUpdate(BaseDbNote evDbNote) {
        try {
            // A null id means the note was never inserted, so it is created; otherwise the row
            // with that id is overwritten. Any exception is logged and returned as false.
            if (evDbNote.getId() != null) {
                notes_dao_.update(evDbNote);
            } else {
                notes_dao_.create(evDbNote);
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "saveOrUpdate: ", e);
            return false;
        }
    }

    /**
     * 设置待删除的事件 id
     *
     */
    public void setIds(List<Integer> delIds) {
        this.delIds = delIds;
    }

    /**
     * 删除 Event
     *
     */
    public boolean remove(Integer id) {
        // True when at least one row was deleted; an id with no row gives false.
        return notes_dao_.remove(Collections.singletonList(id)) != 0;
    }

}
