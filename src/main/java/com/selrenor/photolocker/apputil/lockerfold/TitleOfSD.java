package com.selrenor.photolocker.apputil.lockerfold;

import android.content.Context;
import android.os.Environment;

import cn.mhonor.ntwmrxb.R;

import java.io.File;

/**
 * Display name of a storage root: the phone's own storage, the file-system root, or a card.
 */
public class TitleOfSD {

    public static String loadThePhoneSdName(Context context, File file) {
        String path = file.getAbsolutePath();
        if (path.equals(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return context.getString(R.string.work_in_phone);
        }
        if ("/".equals(path)) {
            return context.getString(R.string.doclist_base);
        }
        return context.getString(R.string.unflod_workphone);
    }
}
