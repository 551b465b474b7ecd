/*
 * Connects NotesActivity to its layout. The constructor looks up frameContainer and ivBackPre
 * under source, stores them in the activity's public fields and routes clicks on the back icon to
 * backClick; unbind undoes all of that, once.
 */
package com.selrenor.photolocker.notes.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.mhonor.ntwmrxb.R;

public class NotesActivity_ViewBinding implements Unbinder {
    private NotesActivity target;

    private View backPreView;

    public NotesActivity_ViewBinding(NotesActivity target) {
        // Uses the window's decor view as the root, so the layout must already be set as the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    public NotesActivity_ViewBinding(final NotesActivity target, View source) {
        this.target = target;

        View view;
        target.container = Utils.findRequiredViewAsType(source, R.id.frameContainer, "field 'container'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.ivBackPre, "field 'ivBackPre' and method 'backClick'");
        target.ivBackPre = Utils.castView(view, R.id.ivBackPre, "field 'ivBackPre'", ImageView.class);
        // The view is kept here so unbind can still remove its listener after the activity's field
        // has been cleared.
        backPreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.backClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        NotesActivity target = this.target;
        // A second unbind fails here, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.container = null;
        target.ivBackPre = null;

        backPreView.setOnClickListener(null);
        backPreView = null;
    }
}
