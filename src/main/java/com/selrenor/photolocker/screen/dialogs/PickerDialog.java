/*
 * Shows a single-list picker of BeanChecker rows anchored to the bottom of the screen, each row
 * drawn as a radio button with its checked state and text. DgBuild gathers the title, items,
 * listener and cancelability in a DgElement. build() creates the dialog, and applyTo pushes the
 * values that were set onto it. PickerAdapter keeps its own copy of the items: the first setItems
 * creates the adapter, and later calls replace its contents and refresh the list. handleItemClick
 * passes the picked BeanChecker to a PickerItemListener and then dismisses. handleRemoveClick and
 * handleStaticItemClick are static entry points into the private handlers.
 */
package com.selrenor.photolocker.screen.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public  class PickerDialog extends Dialog {


        private ImageView removeIcon;


    private ListView listView;
    private TextView titleView;
    private PickerAdapter adapter;

    /**
     * setContentView must run before the lookups. In this layout, tvRootName is the title view.
     */
    public PickerDialog(Context context) {
        super(context, R.style.FakerDialog);
        setContentView(R.layout.dialog_picker);
        titleView = findViewById(R.id.tvRootName);
        listView = findViewById(R.id.listOfPicker);
        removeIcon = findViewById(R.id.ivDgRemove);
        removeIcon.setOnClickListener(new PickerClickListener(this));
        setupWindow();
    }

    private void dismissOnClick(View view) {
        dismiss();
    }

    /**
     * The listener gets the row view and the item at position. It runs before dismiss, so the
     * dialog is still showing during the call.
     */
    private void handleItemClick(PickerItemListener itemListener, AdapterView<?> adapterView, View view, int position, long id) {
        itemListener.onItemPicked(view, adapter.getItem(position));
        dismiss();
    }


    /**
     * Lazy creation keeps one adapter for the dialog's whole life. For example, setItems(A)
     * creates the adapter over a copy of A. A later setItems(B) clears that copy, adds B and calls
     * notifyDataSetChanged, so the ListView redraws without a new adapter.
     */
    public void setItems(List<BeanChecker> items) {
            if (adapter == null) {
                adapter = new PickerAdapter(items, getContext());
                listView.setAdapter(adapter);
            } else {
                adapter.replaceItems(items);
            }
        }

        public void setupWindow() {
            WindowManager.LayoutParams attributes = getWindow().getAttributes();
            attributes.width = -1;
            getWindow().setAttributes(attributes);
            getWindow().setGravity(80);
        }

        public  interface PickerItemListener {
            void onItemPicked(View view, BeanChecker beanChecker);
        }

    public static class PickerAdapter extends BaseAdapter {
        private Context context;

        /**
         * A private copy that is never null. Later changes to the caller's list are not seen until
         * the list is passed to replaceItems.
         */
        private List<BeanChecker> items = new ArrayList<>();

        public PickerAdapter(List<BeanChecker> list, Context context) {
            items.addAll(list);
            this.context = context;
        }

        public void replaceItems(List<BeanChecker> list) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public BeanChecker getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PickerItemHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.dialog_picker_1, parent, false);
                holder = new PickerItemHolder();
                holder.radioButton = convertView.findViewById(R.id.orderRad);
                convertView.setTag(holder);
            } else {
                holder = (PickerItemHolder) convertView.getTag();
            }
            holder.bind(getItem(position));
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change meaning whenever the items are replaced.
            return position;
        }

        public static class PickerItemHolder {
            public RadioButton radioButton;

            /**
             * Reads BeanChecker's public checked and text fields directly.
             */
            public void bind(BeanChecker beanChecker) {
                this.radioButton.setChecked(beanChecker.checked);
                this.radioButton.setText(beanChecker.text);
            }
        }
    }




    public static  void handleRemoveClick(final PickerDialog pickerDialog, View view) {
        pickerDialog.dismissOnClick(view);
    }

    public static  void handleStaticItemClick(final PickerDialog pickerDialog, final PickerItemListener pickerItemListener, AdapterView<?> adapterView, View view, int i, long j) {
        pickerDialog.handleItemClick(pickerItemListener, adapterView, view, i, j);
    }

    public  void setTitleTextSize(int i) {
        titleView.setTextSize(i);
    }

    public  void setTitleTextColor(int i) {
        titleView.setTextColor(i);
    }

    public  void setTitleText(String str) {
        titleView.setText(str);
    }


    /**
     * Replaces any earlier item click listener on the ListView, so only the last listener set
     * receives picks.
     */
    public  void setItemListener(final PickerItemListener pickerItemListener) {
        listView.setOnItemClickListener(new PickerItemClickListener(this, pickerItemListener));
    }


    /**
     * Null references and zero ints mean "not set", and applyTo skips them. A title size or color
     * of 0 therefore never reaches the dialog.
     */
    public  static class DgElement {
        public  Context context;
        public  boolean cancelable = true;
        public  List<BeanChecker> items;
        public  String title;
        public  int titleTextSize;
        public  int titleTextColor;
        public  PickerItemListener itemListener;

        public DgElement(Context context) {
            this.context = context;
        }


        public void applyTo(PickerDialog dialog) {
            if (this.title != null) {
                dialog.setTitleText(this.title);
            }
            if (isSet(this.titleTextSize)) {
                dialog.setTitleTextSize(this.titleTextSize);
            }
            if (isSet(this.titleTextColor)) {
                dialog.setTitleTextColor(this.titleTextColor);
            }
            if (this.items != null) {
                dialog.setItems(this.items);
            }
            if (this.itemListener != null) {
                dialog.setItemListener(this.itemListener);
            }
        }

        private boolean isSet(int value) {
            return value != 0;
        }
    }

    /**
     * Fluent setters fill element and return this. Title size and color have no setter here and
     * can be set on the public element directly.
     */
    public  static class DgBuild {
        public  DgElement element;

        public DgBuild(Context context) {
            this.element = new DgElement(context);
        }

        /**
         * cancelable controls both the back key and outside touches. applyTo runs after
         * construction, so the views exist when it sets them.
         */
        public PickerDialog build() {
            PickerDialog pickerDialog = new PickerDialog(this.element.context);
            pickerDialog.setCancelable(this.element.cancelable);
            pickerDialog.setCanceledOnTouchOutside(this.element.cancelable);
            this.element.applyTo(pickerDialog);
            return pickerDialog;
        }

        public DgBuild setCancelable(boolean cancelable) {
            this.element.cancelable = cancelable;
            return this;
        }


        public DgBuild setItems(List<BeanChecker> list) {
            this.element.items = list;
            return this;
        }

        public DgBuild setItemListener(PickerItemListener pickerItemListener) {
            this.element.itemListener = pickerItemListener;
            return this;
        }


        public DgBuild setTitle(String str) {
            this.element.title = str;
            return this;
        }

        /**
         * Each call builds and shows a new dialog.
         */
        public PickerDialog show() {
            PickerDialog buildDialog = build();
            buildDialog.show();
            return buildDialog;
        }
    }
}
