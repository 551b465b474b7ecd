package com.selrenor.photolocker.photoschema.persenter;

import android.app.Activity;

import com.selrenor.photolocker.apputil.ThreadUtils;
import com.selrenor.photolocker.apputil.cons.StoragePaths;
import com.selrenor.photolocker.apputil.photohandler.ImgGenerateHandler;
import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photobean.DocFakerBean;
import com.selrenor.photolocker.photoschema.basicui.BasePresenter;

import java.io.File;
import java.util.List;

import ui.contract.ProgressContract;

/**
 * Counts of the hidden files on the home cards: for the photo, video and recycle-bin modes, the
 * recorded files that are still in the mode's folder, counted off the main thread and reported as
 * (mode index, count).
 */
public class FakeFileSizePresenter extends BasePresenter<ProgressContract.ProgressView> {
    private static final int[] MODES = {0, 1, 5};
    private final Activity activity;

    public FakeFileSizePresenter(Activity activity) {
        this.activity = activity;
    }

    public void loadFileSizes() {
        ThreadUtils.execute(() -> {
            for (int mode : MODES) {
                String dir = StoragePaths.INSTANCE.getDirForMode(StoragePaths.INSTANCE.getMediaModes().get(mode), false);
                List<DocFakerBean> rows = ImgGenerateHandler.INSTANCE.getFakedFiles().queryBuilder()
                        .where(DocFakerBeanDao.Properties.CurrentPath.like(dir + File.separator + "%")).list();
                int count = 0;
                for (DocFakerBean row : rows) {
                    if (new File(row.getCurrentPath()).exists()) {
                        count++;
                    }
                }
                final int found = count;
                ThreadUtils.runOnMainThread(() -> {
                    if (getRootWidget() != null && !activity.isFinishing()) {
                        getRootWidget().updateCount(mode, found);
                    }
                });
            }
        });
    }
}
