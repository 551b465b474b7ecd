/*
 * Holds one process-wide list of progress listeners and relays start, progress, flagged, counted
 * and indexed events to them. Callers register with addCallback and unregister with
 * removeCallback. Each notify method first returns at once when the application instance reports
 * isReady(). Otherwise it queues a sweep of zero-length files under the locker root, then calls
 * listeners. notifyStart reaches every registered listener, while the other notify methods reach
 * only the first registered listener of the matching subtype.
 */
package com.selrenor.photolocker.components4.services

import android.util.Log
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.ThreadUtils
import com.selrenor.photolocker.apputil.cons.StoragePaths
import java.io.File

// 全局回调管理器
object FakeCallbackHub {
    private val TAG = FakeCallbackHub::class.java.simpleName

    // 进度回调接口 - 仅支持开始和进度报告
    interface FakeCallback {
        fun onStart(tag:String)
        fun onProgress(tag:String,current: Int, total: Int)
    }

    /**
     * Each subtype is reached only through its own notify method, which picks the first registered
     * instance of that type.
     */
    interface FlaggedCallback : FakeCallback {
        fun onFlagged(tag:String,current: Int, success: Boolean)
    }

    interface CountedCallback : FakeCallback {
        fun onCounted(tag:String,total: Int)
    }

    interface IndexedCallback : FakeCallback {
        fun onIndexed(tag:String,total: Int)
    }

    /**
     * A listener added twice is stored twice, and removeCallback drops only the first match.
     */
    private val cbList = mutableListOf<FakeCallback>()
    fun removeCallback(fakeCb:FakeCallback){
        Log.d(TAG, "cbList.size${cbList.size}")
        cbList.remove(fakeCb)
        Log.d(TAG, "cbList.size${cbList.size}")
    }
    fun addCallback(fakeCb:FakeCallback){
        cbList.add(fakeCb)
    }

    /**
     * Hands the sweep to ThreadUtils.execute instead of running it inline, so every notify call
     * that passes the isReady check queues one more sweep.
     */
    private fun runCleanupAsync() {
        ThreadUtils.execute {
            deleteEmptyFiles()
        }
    }

    // 删除根目录下第三层中的空文件
    private fun deleteEmptyFiles() {
        // Walks two directory levels below the locker root and checks what sits at the third: for
        // root/A/B/x, x is deleted when it is a regular file of length 0. Files directly in root/A
        // and anything deeper than root/A/B are left alone, and a null listFiles result counts as
        // an empty directory.
        var cleanupDir = File(StoragePaths.getLockerRootDir())
        val niceFodlers =
            cleanupDir.listFiles()?.filter { it.isDirectory } ?: emptyList()
        val emptyFiles =
            niceFodlers.flatMap { niceFolder ->
                niceFolder.listFiles()?.toList() ?: emptyList()}
        val niceFiles = emptyFiles.filter{it.isDirectory}
        val emptyFiles2: MutableList<File>? =
            niceFiles.flatMap { it.listFiles()?.toList() ?: emptyList() }.toMutableList()
        emptyFiles2?.forEach { file ->
            if(file.isFile){
                // The result of delete is ignored, so a file that cannot be removed is skipped
                // without notice.
                if(file.length() == 0L){
                    file.delete()
                }
            }
        }
    }
    /**
     * Returns the live list rather than a copy, so changes made by the caller affect later
     * notifications.
     */
    fun getCallbacks() = cbList
    fun getTag() = TAG
    // 通知="开始"
    fun notifyStart(tag:String) {
        if (PhFakerApplication.getInstance().isReady()) {
            return
        }
        runCleanupAsync()
        // Iterates over a copy so a listener can add or remove listeners inside onStart without
        // disturbing this loop.
        cbList.toList().forEach {
            it.onStart(tag)
        }
    }

    /**
     * With no FlaggedCallback registered, the call only queues the sweep.
     */
    fun notifyFlagged(tag:String, current: Int, success: Boolean) {
        if (PhFakerApplication.getInstance().isReady()) {
            return
        }
        runCleanupAsync()
        (cbList.find { it is FlaggedCallback } as? FlaggedCallback)?.onFlagged(tag, current, success)
    }

    /**
     * Progress goes through FakeCallback.onProgress but is delivered only to the first registered
     * FlaggedCallback.
     */
    fun notifyProgress(tag:String, current: Int, total: Int, success: Boolean) {
        if (PhFakerApplication.getInstance().isReady()) {
            return
        }
        runCleanupAsync()
        (cbList.find { it is FlaggedCallback } as? FlaggedCallback)?.onProgress(tag, current, total)
    }

    fun notifyIndexed(tag:String, total: Int) {
        if (PhFakerApplication.getInstance().isReady()) {
            return
        }
        runCleanupAsync()
        (cbList.find { it is IndexedCallback } as? IndexedCallback)?.onIndexed(tag, total)
    }

    fun notifyCounted(tag:String, total: Int) {
        if (PhFakerApplication.getInstance().isReady()) {
            return
        }
        runCleanupAsync()
        (cbList.find { it is CountedCallback } as? CountedCallback)?.onCounted(tag, total)
    }

    /**
     * Uses the same lookup as the flagged and progress notifications, but skips the isReady check
     * and the cleanup.
     */
    fun getFlaggedCallback() = cbList.find { it is FlaggedCallback }
            as? FlaggedCallback
}
