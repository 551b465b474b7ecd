/*
 * Presents a list of LanPickBean items anchored to the bottom of the screen and reports the one
 * the user picks. The dialog itself is the OnPickListener given to its LanPickAdapter. A pick
 * therefore travels from the adapter to onPick here, and on to the caller's LanPickListener if one
 * is set. The listener is read at pick time, so setPickListener and setItems can be called in
 * either order. handleCloseClick gives outside code a way to dismiss the dialog.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.controlview.others.LimitList;
import com.selrenor.photolocker.recyclerlist.adapters.LanPickAdapter;
import com.selrenor.photolocker.recyclerlist.bean.LanPickBean;

import java.util.List;

import listener.OnPickListener;

public  class LanPickDialog extends Dialog implements OnPickListener {
    private  ImageView closeIcon;
    private  LimitList listView;
    private  LanPickAdapter adapter;
    private  LanPickListener pickListener;

    public LanPickDialog(Context context) {
        super(context, R.style.FakerDialog);
        setContentView(R.layout.dialog_lanpick);
        listView = findViewById(R.id.phoneAppsList);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        closeIcon = findViewById(R.id.ivCloseLanPick);
        closeIcon.setOnClickListener(new LanPickClickListener(this));
        setupWindow();
    }

    /**
     * Both the back key and outside touches close dialogs made here.
     */
    public static LanPickDialog create(Context context) {
        LanPickDialog dialog = new LanPickDialog(context);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    /**
     * With no pickListener the pick is dropped. Nothing here dismisses the dialog after a pick.
     */
    @Override
    public void onPick(LanPickBean bean, int position) {
        if (pickListener != null) {
            pickListener.onPick(bean, position);
        }
    }

    /**
     * setLayout(-1, -2) means MATCH_PARENT width and WRAP_CONTENT height. The list therefore spans
     * the screen width, is only as tall as its content, and gravity 80 (Gravity.BOTTOM) pins it to
     * the bottom.
     */
    public void setupWindow() {
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.the_view_dialog);
            WindowManager windowManager = window.getWindowManager();
            DisplayMetrics metrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(metrics);
            window.setLayout(-1, -2);
            window.setGravity(80);
        }
    }

    /**
     * Each call builds a new adapter that replaces the old one, so the whole list is rebound. The
     * adapter receives this dialog as its pick callback.
     */
    public LanPickDialog setItems(List<LanPickBean> list) {
        adapter = new LanPickAdapter(this);
        adapter.setData(list);
        listView.setAdapter(adapter);
        return this;
    }

    public  interface LanPickListener {
        void onPick(LanPickBean bean, int position);
    }


    public  LanPickDialog setPickListener(final LanPickListener onPickListener) {
        pickListener = onPickListener;
        return this;
    }






    public static void handleCloseClick(final LanPickDialog lanPickDialog, View view) {
        lanPickDialog.dismissOnClick(view);
    }

}
