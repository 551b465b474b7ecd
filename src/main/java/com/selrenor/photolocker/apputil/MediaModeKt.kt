/*
 * Maps a media-mode string to the icons, string resources, MIME type, action names and dialog
 * choices that go with that mode. Every function compares its argument against
 * StoragePaths.mediaModes by position, so what each index means comes from that shared array.
 * Strings that match no entry fall through to a default branch. The dialog functions pick from one
 * fixed list of action keys and hand callers plain strings to match against.
 */
package com.selrenor.photolocker.apputil

import cn.mhonor.ntwmrxb.R
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.cons.StoragePaths

/**
 * The dialog functions read this list by position, so reordering it changes every mode's menu.
 */
private val DIALOG_ARRAY_LIST =
    arrayListOf("action_import_file", "action_take_photo", "action_take_video", "action_add_album", "action_import_app")

/**
 * when tests the mediaModes entries in order and stops at the first equal one, so a later index is
 * read only if the earlier ones missed.
 */
fun getIcon(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> R.mipmap.doclist_def
    StoragePaths.mediaModes[1] -> R.mipmap.doclist_def
    StoragePaths.mediaModes[2] -> R.mipmap.doclist_def
    StoragePaths.mediaModes[3] -> R.mipmap.doclist_def
    StoragePaths.mediaModes[4] -> R.mipmap.doclist_def
    StoragePaths.mediaModes[5] -> R.mipmap.doclist_def
    else -> R.mipmap.doclist_def
}

/**
 * Indices 0 and 1 get their own pop icons; every other mode, including unknown ones, gets
 * pop_add_doclist.
 */
fun getPopIcon(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> R.mipmap.fakeapp_pop_pho
    StoragePaths.mediaModes[1] -> R.mipmap.fakeapp_pop_vv
    else -> R.mipmap.pop_add_doclist
}

fun getTitleRes(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> R.string.doclist_append
    StoragePaths.mediaModes[1] -> R.string.doclist_append
    else -> R.string.born_one_doclist
}

/**
 * Returns this list object itself rather than a copy.
 */
fun getDialogItems(): ArrayList<String> = DIALOG_ARRAY_LIST

/**
 * For example, mediaModes[1] yields action_import_file, action_take_video and action_add_album;
 * modes from index 2 on, and unknown modes, get only action_import_file.
 */
fun getDialogOptions(mediaMode: String): List<String> = when (mediaMode) {
    StoragePaths.mediaModes[0] -> {
        listOf(
            DIALOG_ARRAY_LIST[0],
            DIALOG_ARRAY_LIST[1],
            DIALOG_ARRAY_LIST[3]
        )
    }

    StoragePaths.mediaModes[1] -> {
        listOf(
            DIALOG_ARRAY_LIST[0],
            DIALOG_ARRAY_LIST[2],
            DIALOG_ARRAY_LIST[3]
        )
    }

    StoragePaths.mediaModes[2] -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }

    StoragePaths.mediaModes[3] -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }

    StoragePaths.mediaModes[4] -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }

    StoragePaths.mediaModes[5] -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }

    else -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }
}

/**
 * Same as getDialogOptions except that mediaModes[2] and mediaModes[3] also get action_add_album.
 */
fun getShortDialogOptions(mediaMode: String): List<String> = when (mediaMode) {
    StoragePaths.mediaModes[0] -> {
        listOf(
            DIALOG_ARRAY_LIST[0],
            DIALOG_ARRAY_LIST[1],
            DIALOG_ARRAY_LIST[3]
        )
    }
    StoragePaths.mediaModes[1] -> {
        listOf(
            DIALOG_ARRAY_LIST[0],
            DIALOG_ARRAY_LIST[2],
            DIALOG_ARRAY_LIST[3]
        )
    }
    StoragePaths.mediaModes[2] -> {
        listOf(
            DIALOG_ARRAY_LIST[0],
            DIALOG_ARRAY_LIST[3]
        )
    }
    StoragePaths.mediaModes[3] -> {
        listOf(
            DIALOG_ARRAY_LIST[0],
            DIALOG_ARRAY_LIST[3]
        )
    }
    StoragePaths.mediaModes[4] -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }
    StoragePaths.mediaModes[5] -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }
    else -> {
        listOf(
            DIALOG_ARRAY_LIST[0]
        )
    }
}

fun getIncludeStringRes(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> R.string.pho_include
    StoragePaths.mediaModes[1] -> R.string.tv_include
    StoragePaths.mediaModes[2] -> R.string.pho_include
    StoragePaths.mediaModes[3] -> R.string.pho_include
    else -> R.string.pho_include
}

fun getMimeType(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> "image/*"
    StoragePaths.mediaModes[1] -> "video/*"
    StoragePaths.mediaModes[2] -> "*/*"
    StoragePaths.mediaModes[3] -> "*/*"
    else -> "*/*"
}

fun getNewFolderIconName(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> "newfolder_pic"
    StoragePaths.mediaModes[1] -> "newfolder_pic"
    StoragePaths.mediaModes[2] -> "newfolder_pic"
    StoragePaths.mediaModes[3] -> "newfolder_pic"
    else -> "newfolder_pic"
}

/**
 * Index 4, index 5 and unknown modes share the index 0 result, import_pic.
 */
fun getImportActionName(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> "import_pic"
    StoragePaths.mediaModes[1] -> "import_video"
    StoragePaths.mediaModes[2] -> "import_doc"
    StoragePaths.mediaModes[3] -> "import_audio"
    else -> "import_pic"
}

/**
 * Only indices 0 and 1 differ; all others reuse the index 0 icon.
 */
fun getFakeAppIcon(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> R.mipmap.fakeapp_pop_tp
    StoragePaths.mediaModes[1] -> R.mipmap.fakeapp_pop_tv
    else -> R.mipmap.fakeapp_pop_tp
}

fun getMakeOneStringRes(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> R.string.make_one_pic
    StoragePaths.mediaModes[1] -> R.string.make_one_tv
    else -> R.string.make_one_pic
}

/**
 * Reads strings through the context from PhFakerApplication.alcContext(), so that context must be
 * available when this is called; unmatched modes get an empty title.
 */
fun getCategoryTitle(mediaMode: String) = when (mediaMode) {
    StoragePaths.mediaModes[0] -> PhFakerApplication.alcContext().resources.getString(R.string.single_pho)
    StoragePaths.mediaModes[1] -> PhFakerApplication.alcContext().resources.getString(R.string.all_the_tvs)
    StoragePaths.mediaModes[2] -> PhFakerApplication.alcContext().resources.getString(R.string.single_pho)
    StoragePaths.mediaModes[3] -> PhFakerApplication.alcContext().resources.getString(R.string.single_pho)
    StoragePaths.mediaModes[4] -> PhFakerApplication.alcContext().resources.getString(R.string.single_pho)
    StoragePaths.mediaModes[5] -> PhFakerApplication.alcContext().resources.getString(R.string.junk_pack)
    else -> ""
}
