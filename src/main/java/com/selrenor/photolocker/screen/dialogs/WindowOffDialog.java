/*
 * Bottom-anchored single-choice list dialog with a title, a close image and a ListView of radio
 * rows. DgBuild collects values in a PgElement. build creates the dialog, applies the cancelable
 * flag to both the back key and outside touch, and PgElement.apply copies the title, items and
 * item listener onto it. setItems feeds a WindowOffAdapter that keeps its own copy of the
 * BeanChecker list and draws each row from the bean's checked and text values. onItemClick hands
 * the row view and its bean to the WindowOffItemListener and then dismisses.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.photobean.BeanChecker;

import java.util.ArrayList;
import java.util.List;

/**
 * single-choice list dialog.
 */
public class WindowOffDialog extends Dialog {

    private TextView titleView;
    private ListView itemList;
    private ImageView closeButton;

    /**
     * Created by the first setItems call and null until then, so the list shows no rows before
     * items arrive.
     */
    private WindowOffAdapter adapter;

    public WindowOffDialog(Context context) {
        super(context, R.style.FakerDialog);

        this.setContentView(R.layout.dialog_windowoff);

        this.titleView = this.findViewById(R.id.tvNameOfKnit);
        this.itemList = this.findViewById(R.id.recyclerWindowOff);

        this.closeButton = this.findViewById(R.id.ivFakerClose);
        this.closeButton.setOnClickListener(
                new WindowOffClickListener(this)
        );
        this.setupWindow();
    }

    private void onCloseClick(View view) {
        this.dismiss();
    }

    /**
     * The bean is taken from the adapter's own copy at that position. The listener runs before
     * dismiss, and every selection closes the dialog.
     */
    private void onItemClick(WindowOffItemListener listener, AdapterView<?> parent,
                             View view, int position, long id) {
        listener.onItemSelected(view, this.adapter.getItem(position));
        this.dismiss();
    }

    /**
     * The first call builds the adapter and attaches it. Later calls refill the same adapter and
     * notify it, so the ListView keeps one adapter instance. Either way the elements are copied,
     * so later edits to the caller's list are not shown.
     */
    public void setItems(List<BeanChecker> items) {
        if (this.adapter == null) {
            this.adapter = new WindowOffAdapter(items, this.getContext());
            this.itemList.setAdapter(this.adapter);
        } else {
            this.adapter.replaceItems(items);
        }

    }

    public void setupWindow() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // -1 is MATCH_PARENT for the width. The height keeps the layout's value, and gravity pins
        // the dialog to the bottom.
        layoutParams.width = -1;
        window.setAttributes(layoutParams);
        window.setGravity(Gravity.BOTTOM);
    }

    public void setTitleText(String text) {
        this.titleView.setText(text);
    }

    public void setTitleColor(int color) {
        this.titleView.setTextColor(color);
    }

    public void setTitleSize(int size) {
        this.titleView.setTextSize(size);
    }

    /**
     * Replaces any earlier item listener. Before this call, rows can be tapped but nothing is
     * reported and the dialog stays open.
     */
    public void setItemClickListener(WindowOffItemListener listener) {
        this.itemList.setOnItemClickListener(
                new WindowOffItemClickListener(this, listener)
        );
    }

    public interface WindowOffItemListener {
        void onItemSelected(View view, BeanChecker bean);
    }

    /**
     * Holds builder values until apply. titleColor and titleSize have no DgBuild setter, so they
     * can only be set on params directly.
     */
    public static class PgElement {
        public String title;
        public int titleColor;
        public int titleSize;
        /**
         * Defaults to true. A single flag drives both back-key cancel and outside-touch cancel.
         */
        public boolean cancelable = true;
        public List<BeanChecker> items;
        public Context context;
        public WindowOffItemListener itemListener;

        public PgElement(Context context) {
            this.context = context;
        }

        /**
         * 0 means unset, so a title size or color of 0 is never applied.
         */
        private boolean hasValue(int color) {
            return color != 0;
        }

        /**
         * Skips null and zero fields, so the layout defaults stay. Items are applied only when
         * non-null, which keeps a null list away from the adapter's addAll.
         */
        public void apply(WindowOffDialog dialog) {
            if (this.title != null) {
                dialog.setTitleText(this.title);
            }
            if (this.hasValue(this.titleSize)) {
                dialog.setTitleSize(this.titleSize);
            }
            if (this.hasValue(this.titleColor)) {
                dialog.setTitleColor(this.titleColor);
            }
            if (this.items != null) {
                dialog.setItems(this.items);
            }
            if (this.itemListener != null) {
                dialog.setItemClickListener(this.itemListener);
            }
        }

    }

    public static class WindowOffAdapter extends BaseAdapter {
        /**
         * The adapter's own list. replaceItems clears and refills it in place instead of swapping
         * the reference.
         */
        private List<BeanChecker> items = new ArrayList<>();
        private Context context;

        public WindowOffAdapter(List<BeanChecker> items, Context context) {
            // addAll on a null list throws. PgElement.apply passes items only when they are
            // non-null.
            this.items.addAll(items);
            this.context = context;
        }

        public void replaceItems(List<BeanChecker> items) {
            this.items.clear();
            this.items.addAll(items);
            this.notifyDataSetChanged();
        }

        @Override
        public BeanChecker getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so the same bean can get a different id after
            // replaceItems reorders the list.
            return position;
        }

        @Override
        public int getCount() {
            return this.items == null ? 0 : this.items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewHolder viewHolder;
            // Inflates only when the ListView offers no recycled row. The holder is cached in the
            // tag, so recycled rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.widget_h_windowoff,
                        parent, false);
                viewHolder = new ItemViewHolder();
                viewHolder.radioButton = convertView.findViewById(R.id.windowOffRad);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemViewHolder) convertView.getTag();
            }

            // Rebinding on every call overwrites whatever checked state a recycled row still shows
            // with this bean's state.
            viewHolder.bind(this.getItem(position));
            return convertView;
        }

        public static class ItemViewHolder {
            public RadioButton radioButton;

            public void bind(BeanChecker bean) {
                // The checked state comes only from bean.checked. Toggling the radio is not
                // written back to the bean by this code.
                this.radioButton.setChecked(bean.checked);
                this.radioButton.setText(bean.text);
            }
        }

    }

    public static class DgBuild {
        public PgElement params;

        public DgBuild(Context context) {
            this.params = new PgElement(context);
        }

        public DgBuild setCancelable(boolean cancelable) {
            this.params.cancelable = cancelable;
            return this;
        }

        public DgBuild setItems(List<BeanChecker> items) {
            this.params.items = items;
            return this;
        }

        public DgBuild setItemClickListener(WindowOffItemListener listener) {
            this.params.itemListener = listener;
            return this;
        }

        public DgBuild setTitleText(String text) {
            this.params.title = text;
            return this;
        }

        /**
         * The cancelable flag is applied before params.apply, and the same value covers both the
         * back key and outside touch.
         */
        public WindowOffDialog build() {
            WindowOffDialog dialog = new WindowOffDialog(this.params.context);
            dialog.setCancelable(this.params.cancelable);
            dialog.setCanceledOnTouchOutside(this.params.cancelable);
            this.params.apply(dialog);
            return dialog;
        }

        public WindowOffDialog showDialog() {
            WindowOffDialog dialog = this.build();
            dialog.show();
            return dialog;
        }
    }

    /**
     * Static entry points that reach the private close and item handlers from outside the
     * instance.
     */
    public static void dispatchCloseClick(WindowOffDialog dialog, View view) {
        dialog.onCloseClick(view);
    }

    public static void dispatchItemClick(WindowOffDialog dialog, WindowOffItemListener itemListener, AdapterView<?> parent, View view, int position, long id) {
        dialog.onItemClick(itemListener, parent, view, position, id);
    }
}
