/*
 * Builds messages from string resources and paints chosen parts of them with ForegroundColorSpan.
 * Most highlighters format a template, find each keyword or inserted value with indexOf, check the
 * range with isInvalidRange and set spans one after another. They return early at the first part
 * not found, keeping any spans already set. Errors inside the try blocks are swallowed, and the
 * text comes back with whatever spans it has so far. highlightTransferResult skips the range check
 * and relies on its catch to return uncolored text, while getDestroyDoneText and
 * highlightNewBornDocDone only format text.
 */
package com.selrenor.photolocker.apputil

import android.content.Context
import android.content.Intent
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import cn.mhonor.ntwmrxb.R

/** 未找到或越界即为无效区间 */
private fun isInvalidRange(start: Int, s: String, end: Int): Boolean {
    // A start of -1 is what indexOf returns when the word is absent, and an end past the length
    // cannot be spanned; e.g. text of length 10 with start 8 and a word of length 3 gives end 11,
    // which is rejected.
    return start == -1 || start > s.length || end > s.length
}

/**
 * Colors up to three parts of the error message in order: the now_err_came keyword, then the first
 * occurrence of the max count, then the current position searched after that count.
 */
fun highlightDocHandleError(context: Context, pictureCountMax: Int, actionCurPos: Int): SpannableString {
    val strFormat = context.getString(R.string.doc_handle_err)
    // Starts empty, so if formatting throws, the catch leaves this empty string to return.
    var res = SpannableString("")
    try {
        // The spread array supplies the max count and then the position as the two format
        // arguments; a template with more placeholders than that throws and is swallowed below.
        val text = String.format(strFormat, *arrayOf(pictureCountMax.toString(), actionCurPos.toString()))
        val tfWord = context.resources.getString(R.string.now_err_came)
        val startPos = text.indexOf(tfWord)
        res = SpannableString(text)
        // 高亮部分刷成 红色
        val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_FF5858))
        val endPos = startPos + tfWord.length
        // If the keyword is missing, neither number is colored either.
        if (isInvalidRange(startPos, text, endPos)) return res
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Searches from the start of the text, so the first matching digits anywhere are taken,
        // even ones before the placeholder.
        val startPos2 = text.indexOf(pictureCountMax.toString())
        val endPos2 = startPos2 + pictureCountMax.toString().length
        if (isInvalidRange(startPos2, text, endPos2)) return res
        res.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe)), startPos2, endPos2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // indexOf starts after the max count, so with max 50 and position 5 the '5' inside "50"
        // is skipped.
        val startPos3 = text.indexOf(actionCurPos.toString(), endPos2)
        val endPos3 = startPos3 + actionCurPos.toString().length
        if (isInvalidRange(startPos3, text, endPos3)) return res
        res.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_FF5858)), startPos3, endPos3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    // Either the empty string from a failed format, or the text with every span set before an
    // early return or exception.
    return res
}


/**
 * Colors the junkbean_total phrase inside the sure_to_junk_detail text; if the phrase is absent,
 * the text is returned uncolored.
 */
fun highlightJunkTotal(context: Context): SpannableString {
    val text = context.getString(R.string.sure_to_junk_detail)
    val tfWord = context.getString(R.string.junkbean_total)
    val startPos = text.indexOf(tfWord)
    val res = SpannableString(text)
    // 高亮部分刷成 蓝色
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe))
    val endPos = startPos + tfWord.length
    if (isInvalidRange(startPos, text, endPos)) return res
    try {
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

/**
 * Same pattern as highlightJunkTotal, with junk_base as the phrase inside junk_acceptit.
 */
fun highlightJunkBase(context: Context): SpannableString {
    val text = context.getString(R.string.junk_acceptit)
    val tfWord = context.getString(R.string.junk_base)
    val startPos = text.indexOf(tfWord)
    val res = SpannableString(text)
    // 高亮部分刷成 蓝色
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe))
    val endPos = startPos + tfWord.length
    if (isInvalidRange(startPos, text, endPos)) return res
    try {
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

fun highlightFolderName(context: Context, folder: String): SpannableString {
    val text = context.getString(R.string.i_dont_think_youdel).format(folder)
    // The first occurrence is colored, which is the inserted name unless the same text already
    // appears earlier in the template.
    val startPos = text.indexOf(folder)
    val res = SpannableString(text)
    // 高亮部分刷成 蓝色
    val endPos = startPos + folder.length
    if (isInvalidRange(startPos, text, endPos)) return res
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe))
    try {
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

/**
 * Picks the junk or normal template by is_junk and returns plain text with the count inserted,
 * with no spans.
 */
fun getDestroyDoneText(context: Context, destroyKnitSize: Int, is_junk: Boolean): String {
    if (is_junk) {
        return context.getString(R.string.desyory_done_junk).format(destroyKnitSize.toString())
    } else {
        return context.getString(R.string.desyory_done).format(destroyKnitSize.toString())
    }
}

/**
 * Only the the_word_of_cah keyword is colored; the inserted space size is shown but not
 * highlighted.
 */
fun highlightSpaceText(context: Context, spaceSize: String): SpannableString {
    val text = context.getString(R.string.phone_nomore_window).format(spaceSize)
    val tfWord = context.resources.getString(R.string.the_word_of_cah)
    val startPos = text.indexOf(tfWord)
    val res = SpannableString(text)
    // 高亮部分刷成 蓝色
    val endPos = startPos + tfWord.length
    if (isInvalidRange(startPos, text, endPos)) return res
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe))
    try {
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

/**
 * Follows the same three-step order as highlightDocHandleError: the keyword in the typeface_FF5858
 * color, then the size, then the selected count searched after the size.
 */
fun highlightDontMakeWorkGone(context: Context, size: Int, selectedCount: Int): SpannableString {
    val text = context.getString(R.string.dont_make_work_gone).format(size.toString(), selectedCount.toString())
    val keyWord = context.resources.getString(R.string.dont_make_work_gone_name)
    val startPos = text.indexOf(keyWord)
    val res = SpannableString(text)
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_FF5858))
    try {
        val endPos = startPos + keyWord.length
        if (isInvalidRange(startPos, text, endPos)) return res
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val startPos2 = text.indexOf(size.toString())
        val endPos2 = startPos2 + size.toString().length
        // If the size is not found, the keyword keeps its span and the count stays uncolored.
        if (isInvalidRange(startPos2, text, endPos2)) return res
        res.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe)), startPos2, endPos2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        // Only the first match after the size is colored, so digits inside or before the size
        // are skipped.
        val startPos3 = text.indexOf(selectedCount.toString(), endPos2)
        val endPos3 = startPos3 + selectedCount.toString().length
        if (isInvalidRange(startPos3, text, endPos3)) return res
        res.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_FF5858)), startPos3, endPos3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

/**
 * Colors the we_find_youphone keyword with the typeface_FF5858 color; the formatted space size is
 * left uncolored.
 */
fun highlightCleanPhone(context: Context, spaceSize: String): SpannableString {
    val text = context.getString(R.string.now_clean_phone).format(spaceSize)
    val tfWord = context.resources.getString(R.string.we_find_youphone)
    val startPos = text.indexOf(tfWord)
    val res = SpannableString(text)
    // 高亮部分刷成 红色
    val endPos = startPos + tfWord.length
    if (isInvalidRange(startPos, text, endPos)) return res
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_FF5858))
    try {
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

/**
 * Returns the formatted count message wrapped with no spans attached.
 */
fun highlightNewBornDocDone(context: Context, count: Int): SpannableString {
    val text = context.getString(R.string.new_born_doc_done).format(count.toString())
    val res = SpannableString(text)
    return res
}

/**
 * The count and the camera name fill the template in that order, and only the first occurrence of
 * the camera name is colored.
 */
fun highlightCameraName(context: Context, count_: Int, cameraName: String): SpannableString {
    val text = context.getString(R.string.one_toother_suc).format(count_.toString(), cameraName)
    val startPos = text.indexOf(cameraName)
    val res = SpannableString(text)
    // 高亮部分刷成 蓝色
    val sp = ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_7fb7fe))
    val endPos = startPos + cameraName.length
    if (isInvalidRange(startPos, text, endPos)) return res
    try {
        res.setSpan(sp, startPos, endPos, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
    } catch (e: Exception) {
    }
    return res
}

fun highlightTransferResult(data: Intent, context: Context, cameraName: String): SpannableString {
    // Reads the transferred count from the checkKnitSize extra and uses 0 when the extra is
    // absent.
    val transCount = data.getIntExtra("checkKnitSize", 0)
    // Formatting happens before the try, so an exception here reaches the caller instead of the
    // fallback.
    val match = context.resources.getString(R.string.doc_realy_transed, transCount.toString(), cameraName)
    try {
        val replacement = context.getString(R.string.the_key_suc)

        // None of these positions is checked. A missing part gives -1, setSpan throws on it, and
        // the catch returns the text with no spans.
        val unitStart = match.indexOf(transCount.toString())
        val nameStart = match.indexOf(cameraName)
        val tailStart = match.indexOf(replacement)

        val replaced = SpannableString(match)
        replaced.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_2941FF)), unitStart, unitStart + transCount.toString().length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        replaced.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_2941FF)), nameStart, nameStart + cameraName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        replaced.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.typeface_2941FF)), tailStart, tailStart + replacement.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return replaced
    } catch (e: Exception) {
        return SpannableString(match)
    }
}
