package com.selrenor.photolocker.apputil

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/**
 * Shares files with other apps through the app's FileProvider (authority "<package>.provider"):
 * one file as ACTION_SEND, several as ACTION_SEND_MULTIPLE, typed by the media mode.
 */
object ShareHelper {

    fun shareFiles(context: Context?, mediaMode: String, files: List<File>, title: String) {
        if (context == null || files.isEmpty()) return
        val uris = ArrayList<Uri>(files.map {
            FileProvider.getUriForFile(context, context.packageName + ".provider", it)
        })
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = getMimeType(mediaMode)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        val chooser = Intent.createChooser(intent, title)
        if (context !is Activity) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(chooser)
    }
}
