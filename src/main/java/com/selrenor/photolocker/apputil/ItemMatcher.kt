package com.selrenor.photolocker.apputil

import com.selrenor.photolocker.apputil.cons.StoragePaths

/**
 * True when [mode] is the media mode at [index] of [StoragePaths.mediaModes]
 * (0 photo, 1 video, 2 doc, 3 audio, 4 message, 5 recycle bin).
 */
fun StoragePaths.matchesItemAt(index: Int, mode: String): Boolean = mediaModes[index] == mode
