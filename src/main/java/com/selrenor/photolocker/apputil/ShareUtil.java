/*
 * Builds the share text from a string resource followed by the converted store address, and opens
 * the system chooser for a plain-text ACTION_SEND. The same text is used both as the extra and as
 * the chooser title.
 */
package com.selrenor.photolocker.apputil;

import android.content.Context;
import android.content.Intent;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.tencent.shadow.core.runtime.ShadowApplication;
import com.tencent.shadow.plugin.ConvertUtil;

public class ShareUtil {

    public static void shareApp(Context context) {
        // The resource is read through the application instance, not through the given context, so
        // the application must already exist.
        String text = ((ShadowApplication)PhFakerApplication.getInstance()).getString(R.string.shell_wedoit) + getShareUrl();
        try {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.setType("text/plain");
            // A failure to start the chooser, such as a non-activity context without a new-task
            // flag, is printed and swallowed.
            context.startActivity(Intent.createChooser(shareIntent, text));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getShareUrl() {
        // The literal goes through ConvertUtil.convert, and its result is returned as it is.
        return ConvertUtil.convert("https://fake.play.google.com/store/apps/details?id=com.tencent.shadow.plugin");
    }
}
