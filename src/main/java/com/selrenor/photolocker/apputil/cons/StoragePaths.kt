package com.selrenor.photolocker.apputil.cons

import android.content.Context
import com.selrenor.photolocker.apps.PhFakerApplication
import com.selrenor.photolocker.apputil.DesCipher
import com.selrenor.photolocker.apputil.Logger
import com.selrenor.photolocker.apputil.lockerfold.OtherFileUser
import com.selrenor.photolocker.apputil.lockerfold.SdTool
import java.io.File

/**
 * Storage path layout for the locker's hidden directories, plus media-mode
 * helpers, size formatting and DES encryption of strings.
 *
 * The path root ([ROOT_SDCARD]) comes from [SdTool]. Per-purpose directories
 * ([PHOTO_DIR], [VIDEO_DIR], …) are derived by suffixing the locker root, so
 * the layout lives in one place.
 */
object StoragePaths {

    // ── Shared constants ─────────────────────────────────────────────────────
    const val DES_KEY = "photolock*key*"
    const val PLUS_SIGN = "+"
    const val ACTION_LANGUAGE_LOAD_SUCCEED = "action.language.load.Succeed"
    const val DEFAULT_MODE = "Default"
    const val COLUMN_COUNT = "count"
    const val BUCKET_ID = "bucket_id"
    const val BUCKET_DISPLAY_NAME = "bucket_display_name"
    const val DURATION = "duration"
    const val MEDIA_TYPE = "media_type"
    const val TYPE_MESSAGE = "type_message"
    const val TYPE_VIDEO = "type_video"
    const val LOCKER_FOLDER_SUFFIX = ".pholocker"
    const val CAMERA_FOLDER = "Camera"
    const val RECYCLE_FOLDER = "recyclerbin"
    private const val NOMEDIA_FILE = ".nomedia"
    const val VIDEO_SUFFIX = ".video"
    private const val PIC_RELATIVE_PATH = "photolocker/pic"
    private const val VIDEO_RELATIVE_PATH = "photolocker/video"

    private val HIDDEN_PATHS = listOf(NOMEDIA_FILE, VIDEO_SUFFIX, PIC_RELATIVE_PATH)

    // ── Private path roots (resolved at initialisation) ──────────────────────
    private val ROOT_SDCARD =
        SdTool.getExternalStorageDirectory()

    private val LOCKER_ROOT_DIR: String =
        "$ROOT_SDCARD${File.separator}$LOCKER_FOLDER_SUFFIX"

    // ── Derived per-purpose directories ──────────────────────────────────────
    private val CAMERA_DIR       = "$LOCKER_ROOT_DIR${File.separator}$CAMERA_FOLDER"
    private val RECYCLE_DIR      = "$LOCKER_ROOT_DIR${File.separator}$RECYCLE_FOLDER"
    private val NOMEDIA_DIR      = "$LOCKER_ROOT_DIR${File.separator}$NOMEDIA_FILE"
    private val PIC_DIR          = "$ROOT_SDCARD${File.separator}$PIC_RELATIVE_PATH"
    private val PUBLIC_VIDEO_DIR = "$ROOT_SDCARD${File.separator}$VIDEO_RELATIVE_PATH"

    private val PHOTO_DIR    = "$LOCKER_ROOT_DIR${File.separator}photo"
    private val VIDEO_DIR    = "$LOCKER_ROOT_DIR${File.separator}video"
    private val DOC_DIR      = "$LOCKER_ROOT_DIR${File.separator}doc"
    private val AUDIO_DIR    = "$LOCKER_ROOT_DIR${File.separator}audios"
    private val RECYCLE_BIN_DIR = "$LOCKER_ROOT_DIR${File.separator}recyclerbin"
    private var hunterDir    = "$LOCKER_ROOT_DIR${File.separator}hunter"

    // ── Mode identifiers (kept as stable string keys) ────────────────────────
    private val MEDIA_MODES      = arrayListOf("action_photo", "type_video", "action_doc", "action_audios", TYPE_MESSAGE, "action_recycle")
    private val OTHER_SD_MODES   = arrayListOf("action_photo", TYPE_VIDEO, "action_recycle")

    // ── Extension ↔ short-code mapping ───────────────────────────────────────
    private val EXTENSION_CODES: Map<String, String> = mapOf(
        ".jpg" to "xYz",  ".hdri" to "MUt", ".bmp" to "jtn",  ".asx" to "mZy",  ".vqf" to "NJY",
        ".ogg" to "NcS",  ".tif" to "cHL",  ".rec" to "JoQ",  ".rmvb" to "rIK", ".midi" to "QDe",
        ".act" to "WBc",  ".ico" to "eZa",  ".mov" to "zrk",  ".dvf" to "TdY",  ".dat" to "TSe",
        ".md" to "bAv",   ".ape" to "bou",  ".mkv" to "dGa",  ".html" to "Zng", ".png" to "uzS",
        ".eps" to "gRg",  ".raw" to "hNp",  ".f4v" to "wof",  ".webp" to "BoK", ".cdr" to "EpO",
        ".pptx" to "DbN", ".doc" to "krB",  ".rm" to "bHv",   ".wps" to "rNd",  ".emf" to "eNz",
        ".exif" to "pBi", ".psd" to "xDW",  ".gif" to "lDr",  ".aiff" to "Hxx", ".amr" to "vFq",
        ".flac" to "pYk", ".vob" to "lmx",  ".wma" to "yKg",  ".ava" to "Oie",  ".vy2" to "iyJ",
        ".tga" to "LxF",  ".vy1" to "dKQ",  ".flic" to "UCS", ".pcd" to "DCK",  ".vy4" to "FWx",
        ".wmf" to "KNB",  ".vy3" to "mtt",  ".dxf" to "Uhk",  ".avi" to "ofi",  ".jpeg" to "vMd",
        ".3gp" to "JjF",  ".htm" to "Ffj",  ".wmv" to "Ynn",  ".xlsx" to "tot", ".pcx" to "lDu",
        ".svg" to "fkn",  ".rtf" to "dkp",  ".sc4" to "Eoh",  ".heic" to "IAC", ".wav" to "drH",
        ".m4v" to "Sot",  ".fpx" to "AWZ",  ".docx" to "FjD", ".mp4" to "yBS",  ".flv" to "WjO",
        ".txt" to "iAM",  ".mp3" to "HDl",  ".pdf" to "liq",  ".asf" to "ehQ",  ".ppt" to "Yem",
        ".msc" to "fQi",  ".xls" to "OQY",  ".ufo" to "mjw",  ".ts" to "pbN"
    )

    // ── Numeric codes per media mode ─────────────────────────────────────────
    private val MODE_KEYS = hashMapOf(
        MEDIA_MODES[0] to listOf(8),
        MEDIA_MODES[1] to listOf(14),
        MEDIA_MODES[2] to listOf(13, 15, 7, 3, 9, 2, 12, 10, 11),
        MEDIA_MODES[3] to listOf(1)
    )

    // ─────────────────────────────────────────────────────────────────────────
    // OTHER-SD (REMOVABLE STORAGE) SUPPORT
    // ─────────────────────────────────────────────────────────────────────────

    /** Path of the second storage volume when exactly two are present, otherwise "". Lazy so SdTool enumerates once. */
    val otherSdPath by lazy {
        val volumes = SdTool.getStorageDirectories(PhFakerApplication.alcContext())
        if (volumes.size == 2) volumes[1].path else ""
    }

    @Volatile
    var isStopRequested: Boolean = false

    // ─────────────────────────────────────────────────────────────────────────
    // DIRECTORY ACCESSORS
    // ─────────────────────────────────────────────────────────────────────────

    /** @return the external storage root */
    fun getRootSdCardDir() = ROOT_SDCARD

    /** @return the locker root (e.g. /sdcard/.pholocker) */
    fun getLockerRootDir() = LOCKER_ROOT_DIR

    fun getCameraDir() = CAMERA_DIR

    fun getRecycleDir() = RECYCLE_DIR

    fun getNoMediaDir() = NOMEDIA_DIR

    /** @return /sdcard/photolocker/pic */
    fun getPicDir() = PIC_DIR

    fun getDocDir() = DOC_DIR

    /** @return /sdcard/photolocker/video */
    fun getPublicVideoDir() = PUBLIC_VIDEO_DIR

    fun getModeKeys() = MODE_KEYS

    fun getPhotoDir() = PHOTO_DIR

    fun getVideoDir() = VIDEO_DIR

    fun getAudioDir() = AUDIO_DIR

    fun getRecycleBinDir() = RECYCLE_BIN_DIR

    fun getHunterDirectory() = hunterDir

    fun setHunterDirectory(dir: String) {
        hunterDir = dir
    }

    fun getHiddenPaths() = HIDDEN_PATHS

    val mediaModes get() = MEDIA_MODES

    fun getOtherSdModes() = OTHER_SD_MODES

    fun getExtensionCodes() = EXTENSION_CODES

    /** Returns the extension whose short code is [value], or [value] itself when no code matches. */
    fun getExtensionForCode(value: String): String {
        var result = value
        for ((extension, code) in EXTENSION_CODES) {
            if (code == value) {
                result = extension
                break
            }
        }
        return result
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MEDIA MODES
    // ─────────────────────────────────────────────────────────────────────────

    fun isVideoMode(mediaMode: String): Boolean {
        return mediaMode == MEDIA_MODES[1]
    }

    fun isPhotoOrVideoMode(mediaMode: String): Boolean {
        return mediaMode == MEDIA_MODES[0] || mediaMode == MEDIA_MODES[1]
    }

    /** True when [file] lies outside the main external storage root. */
    fun isOnOtherSd(file: File): Boolean {
        return !file.absolutePath.contains(ROOT_SDCARD)
    }

    // ─────────────────────────────────────────────────────────────────────────
    // MODE-BASED DIRECTORY LOOKUP
    //
    // Maps a mode string ("action_photo", "type_video", …) to the locker
    // directory — optionally on the other SD card.
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Returns the locker directory for [mediaMode], optionally remapped to the other SD card,
     * creating it when missing.
     *
     * | Mode id         | Directory                 |
     * |-----------------|---------------------------|
     * | action_photo    | photoDir                  |
     * | type_video      | videoDir                  |
     * | action_doc      | docDir                    |
     * | action_audios   | audioDir                  |
     * | type_message    | hunterDir                 |
     * | action_recycle  | recycleBinDir             |
     * | other           | photoDir (not created)    |
     */
    fun getDirForMode(mediaMode: String, isOtherSdCard: Boolean = false): String {
        return when (mediaMode) {
            MEDIA_MODES[0] -> {
                val baseDir = getPhotoDir().let { if (isOtherSdCard) it.replace(ROOT_SDCARD, otherSdPath) else it }
                baseDir.also {
                    createDirectoryIfNotExist(it)
                    Logger.debug("getTheDefault ---",it)
                }
            }
            MEDIA_MODES[1] -> {
                getVideoDir().let { if (isOtherSdCard) it.replace(ROOT_SDCARD, otherSdPath) else it }
                    .also { createDirectoryIfNotExist(it) }
            }
            MEDIA_MODES[2] -> {
                getDocDir().let { if (isOtherSdCard) it.replace(ROOT_SDCARD, otherSdPath) else it }
                    .also { createDirectoryIfNotExist(it) }
            }
            MEDIA_MODES[3] -> {
                getAudioDir().let { if (isOtherSdCard) it.replace(ROOT_SDCARD, otherSdPath) else it }
                    .also { createDirectoryIfNotExist(it) }
            }
            MEDIA_MODES[4] -> {
                getHunterDirectory().let { if (isOtherSdCard) it.replace(ROOT_SDCARD, otherSdPath) else it }
                    .also { createDirectoryIfNotExist(it) }
            }
            MEDIA_MODES[5] -> {
                getRecycleBinDir().let { if (isOtherSdCard) it.replace(ROOT_SDCARD, otherSdPath) else it }
                    .also { createDirectoryIfNotExist(it) }
            }
            else -> getPhotoDir()
        }
    }

    // ─────────────────────────────────────────────────────────────────────────
    // PATH REMAPPING — swap between the main-storage and other-SD paths.
    // ─────────────────────────────────────────────────────────────────────────

    /**
     * Maps an other-SD path back to the equivalent main-storage path.
     * Falls back to [otherSdPath] when [path] is null.
     */
    fun getPathOfSd(context: Context, path: String?): String {

        val mPath = path?.replace(otherSdPath, ROOT_SDCARD) ?: otherSdPath

        Logger.debug("getPathOfSd---", mPath)
        Logger.debug("getPathOfSd---", path)

        if (!File(mPath).exists()) {
            if (!OtherFileUser.findRootPermission()) {
                OtherFileUser.mkdirs(context, File(mPath))
            }

        }
        return mPath
    }

    /**
     * Maps a main-storage path to the equivalent other-SD path.
     * Falls back to [ROOT_SDCARD] when [path] is null.
     */
    fun resolveSdDestination(context: Context, path: String?): String {

        val mPath = path?.replace(ROOT_SDCARD, otherSdPath) ?: ROOT_SDCARD

        Logger.debug("resolveSdDestination---", path)
        Logger.debug("resolveSdDestination---", mPath)

        if (!File(mPath).exists()) {
            OtherFileUser.mkdirs(context, File(mPath))

        }
        return mPath
    }

    // ─────────────────────────────────────────────────────────────────────────
    // FORMATTING AND ENCRYPTION
    // ─────────────────────────────────────────────────────────────────────────

    /** Formats a byte count as B, KB, MB or GB. */
    fun formatFileSize(size: Long): String {
        val kb: Long = 1024
        val mb = kb * 1024L
        val gb = kb * mb
        return if (size >= gb) {
            String.format("%.1f GB", size.toFloat() / gb)
        } else if (size >= mb) {
            val value = size.toFloat() / mb
            String.format(if (value > 100.0f) "%.0f MB" else "%.1f MB", value)
        } else if (size > 1024L) {
            val value = size.toFloat() / 1024L
            String.format(if (value > 100.0f) "%.0f KB" else "%.1f KB", value)
        } else {
            String.format("%d B", size)
        }
    }

    fun decrypt(encodeStr: String): String {
        return DesCipher.decrypt(encodeStr, DES_KEY)
    }

    fun encrypt(data: String): String {
        return DesCipher.encrypt(data, DES_KEY)
    }

    /** Creates the directory [path] when it does not exist yet. */
    private fun createDirectoryIfNotExist(path: String) {
        if(!File(path).exists()) {
            if (isOnOtherSd(File(path))) {
                if (!OtherFileUser.findRootPermission(PhFakerApplication.alcContext(), otherSdPath)) {
                    OtherFileUser.mkdirs(PhFakerApplication.alcContext(), File(path))
                }
            } else {
                File(path).mkdirs()
            }
        }
    }

}
