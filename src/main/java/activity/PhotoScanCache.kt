/*
 * Keeps process-wide lists of scanned photos and media, current selections and queued mode
 * requests in one singleton that any caller can read or replace. Only the loading flag is marked
 * volatile.
 */
package activity

import androidx.appcompat.app.AppCompatActivity
import com.selrenor.photolocker.apputil.photohandler.KnitPhotoBean
import com.selrenor.photolocker.apputil.photohandler.PlMediaBean
import com.selrenor.photolocker.photobean.DocFakerBean
import com.selrenor.photolocker.photobean.DocListChooBean
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.LinkedList

object PhotoScanCache {
    /** The cache itself, for callers that reach it as PhotoScanCache.instance. */
    @JvmField
    val instance = this

    var knitPhotos: MutableList<KnitPhotoBean> = ArrayList()

    var mediaItems: MutableList<PlMediaBean> = ArrayList()

    /**
     * Volatile, so a write on one thread is seen by readers on other threads without locking.
     */
    @Volatile
    var loading: Boolean = false

    /**
     * Holds the activity weakly, so a queued request does not keep a finished activity in memory.
     */
    data class NudeModeRequest(val mediaMode: String, val weakAct: WeakReference<AppCompatActivity>) {
        // Keeps the original class label in the string form.
        override fun toString(): String = "ImgNudeMode(mediaMode=$mediaMode, weakAct=$weakAct)"
    }

    var docSelections: MutableList<DocListChooBean> = ArrayList()
    var selectedMedia: MutableList<PlMediaBean> = ArrayList()
    var fakeDocs: MutableList<DocFakerBean> = ArrayList()
    var pendingModes: LinkedList<NudeModeRequest> = LinkedList()

    /**
     * Empties the three selection lists in place, so any references held elsewhere also see them
     * empty. Scan results and pending modes are left untouched.
     */
    fun clearSelections() {
        docSelections.clear()
        selectedMedia.clear()
        fakeDocs.clear()
    }
}
