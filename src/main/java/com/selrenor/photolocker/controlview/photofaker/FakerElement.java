/*
 * Lays out a grid of keyboard keys as nested LinearLayouts. setKeys asks a KeyGrid for one view
 * per cell, puts each row into its own horizontal layout and stacks the rows vertically. KeyGrid
 * holds a rectangular KeyItem array and builds a TextView for kind 0 (KeyItem.TYPE_TEXT) and an
 * ImageButton for every other kind. It wires each view's click and long click back to a single
 * KeyActionListener. The listener is read when a key is pressed, so setListener may be called
 * before or after setKeys.
 */
package com.selrenor.photolocker.controlview.photofaker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.apputil.DensityUtil;

public class FakerElement extends LinearLayout {

    private KeyGrid keys;
    private View[][] keyViews;

    private void init(Context context) {
        setOrientation(VERTICAL);
    }

    public FakerElement(Context context) {
        super(context);
        init(context);
    }

    public FakerElement(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FakerElement(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setKeys(KeyGrid keys) {
        this.keys = keys;

        // Clears the views from any earlier call, so calling setKeys again rebuilds the whole grid
        // instead of appending to it.
        removeAllViews();
        // Sized from the grid's counts. getColumnCount reads row 0, so every row is taken to have
        // that many keys, and the grid needs at least one row.
        this.keyViews = new View[keys.getRowCount()][keys.getColumnCount()];

        for (int r = 0; r < this.keys.getRowCount(); ++r) {
            LinearLayout keyRows = new LinearLayout(this.getContext());
            keyRows.setOrientation(HORIZONTAL);
            // Height 0 with weight 1 gives every row an equal share of this layout's height; with
            // 5 rows, each gets a fifth.
            LinearLayout.LayoutParams rkp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0);
            rkp.weight = 1;
            keyRows.setLayoutParams(rkp);
            for (int c = 0; c < this.keys.getColumnCount(); ++c) {
                // getKeyView builds a new view on each call, so each cell's view is created here
                // once per setKeys.
                View keyView = this.keys.getKeyView(r, c);
                keyViews[r][c] = keyView;
                keyRows.addView(keyView);
            }
            this.addView(keyRows);
        }

        this.requestLayout();
    }

    public static interface KeyActionListener {

        void onKeyClick(View view, KeyItem keyItem);

        boolean onKeyLongClick(View view, KeyItem keyItem);
    }

    public static class KeyGrid {

        private KeyItem[][] keys;
        private Context context;

        /**
         * Read by the dispatch methods at the moment of a click, so it may be null, or replaced
         * after the views exist.
         */
        private KeyActionListener listener;

        public KeyGrid(KeyItem[][] keys, Context context) {
            this.keys = keys;
            this.context = context;
        }

        private View createImageKey(KeyItem keyItem) {
            ImageButton imageV = new ImageButton(context);
            // Width 0 with weight 1 splits a row's width equally among its keys, and MATCH_PARENT
            // fills the row's height.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            DensityUtil.dpToPx(PhFakerApplication.getAppContext(), 3);
            int margin2 = DensityUtil.dpToPx(PhFakerApplication.getAppContext(), 6);
            // The 6dp margin is set only on the left and top, spacing each key from its left
            // neighbour and from the row above.
            params.setMargins(margin2, margin2, 0, 0);
            imageV.setLayoutParams(params);
            // For image keys, resId is a drawable id.
            imageV.setImageDrawable(ContextCompat.getDrawable(context, keyItem.getResId()));
            imageV.setBackgroundResource(keyItem.getBackground());
            return imageV;
        }

        private View createTextKey(KeyItem keyItem) {
            TextView textV = new TextView(context);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            params.weight = 1;
            int p = DensityUtil.dpToPx(PhFakerApplication.getAppContext(), 6);
            params.setMargins(p, p, 0, 0);
            textV.setLayoutParams(params);
            // For text keys, resId is a string resource id rather than literal text; the item's
            // label is not displayed.
            textV.setText(keyItem.getResId());
            // A disabled item gives a disabled TextView, which lets the item's ColorStateList pick
            // its disabled color.
            textV.setEnabled(!keyItem.isDisabled());
            textV.setBackgroundResource(keyItem.getBackground());
            textV.setTextColor(keyItem.getTextColors());
            textV.setGravity(Gravity.CENTER);
            textV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            return textV;
        }

        void dispatchClick(KeyItem keyItem, View keyView) {
            if (this.listener != null) {
                this.listener.onKeyClick(keyView, keyItem);
            }
        }

        private boolean dispatchLongClick(KeyItem keyItem, View keyView) {
            if (this.listener != null) {
                return this.listener.onKeyLongClick(keyView, keyItem);
            }
            // With no listener, the long press is reported as not handled.
            return false;
        }

        public int getColumnCount() {
            // Needs a non-empty array; with zero rows this throws ArrayIndexOutOfBoundsException.
            return this.keys[0].length;
        }

        public View getKeyView(int row, int column) {
            KeyItem keyItem = this.keys[row][column];
            View keyView;
            // Kind 0 (TYPE_TEXT, which equals TYPE_DEFAULT) gives a text key; every other kind,
            // such as TYPE_ICON, gives an image key.
            switch (keyItem.getKind()) {
                case KeyItem.TYPE_TEXT:
                    keyView = this.createTextKey(keyItem);
                    break;
                default:
                    keyView = this.createImageKey(keyItem);
                    break;
            }
            // The lambdas capture the item, so the listener receives the KeyItem of the pressed
            // cell together with its view.
            keyView.setOnClickListener((v) -> dispatchClick(keyItem, v));
            keyView.setOnLongClickListener((v) -> {
                return dispatchLongClick(keyItem, v);
            });
            return keyView;
        }

        public int getRowCount() {
            return this.keys.length;
        }

        public void setListener(KeyActionListener listener) {
            this.listener = listener;
        }
    }
}
