/*
 * Builds a PIN entry pad as a vertical LinearLayout: a row of dots, one per PIN digit, then four
 * WidgetRawDigit rows of three keys. The dot count is read from the AppLockManager config. The
 * children are created in onFinishInflate, and every key sends its taps to onClick here. onClick
 * keeps filledCount between zero and pinLength, repaints the dots from it, and then calls the
 * OnNumPadListener with the digit, a clear or a delete. showError and lock set a flag that drops
 * all taps until reset clears it, along with the count.
 */
package com.selrenor.photolocker.controlview.windowknit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.res.ResourcesCompat;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.talentlockers.AppLockManager;

public class WidgetKnitDigit extends LinearLayout implements View.OnClickListener {

    /**
     * Tags that mark the clear and delete keys; digit keys are tagged with their own digit string
     * instead.
     */
    private static final String TAG_CLEAR = "tag_clear";
    private static final String TAG_DELETE = "tag_delete";

    /**
     * Dot states accepted by getDotDrawable.
     */
    private static final int STATE_EMPTY = 1;
    private static final int STATE_FILLED = 2;
    private static final int STATE_ERROR = 3;

    /**
     * The keypad is ROW_COUNT rows of three, so key positions run from 0 to 11; these name the
     * three positions in the bottom row.
     */
    private static final int ROW_COUNT = 4;
    private static final int KEY_CLEAR = 9;
    private static final int KEY_ZERO = 10;
    private static final int KEY_DELETE = 11;

    /**
     * May stay null; onClick checks it before each callback.
     */
    public OnNumPadListener listener;

    private LinearLayout indicatorRow;

    private int textColor;
    private float textSize;
    private int itemSize;
    private Typeface typeface;

    private Drawable deleteBackDrawable;
    private Drawable deleteMoveDrawable;
    private Drawable clearBackDrawable;
    private Drawable clearMoveDrawable;

    /**
     * While true, onClick ignores every tap; set by showError and lock, and cleared only by reset.
     */
    private boolean locked;
    private boolean hapticEnabled = true;
    /**
     * Number of dots, read once in the constructor, and the upper bound for filledCount.
     */
    private int pinLength;
    /**
     * How many digits have been entered, kept between 0 and pinLength by onClick and reset.
     */
    private int filledCount;

    public WidgetKnitDigit(Context context) {
        this(context, null);
    }

    public WidgetKnitDigit(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WidgetKnitDigit(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
        initAttributes(context, attrs);
        // Read here so it is known before onFinishInflate builds one dot per digit.
        pinLength = AppLockManager.getInstance().getConfig().columnCount;
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Attributes are read by raw index into the styleable array, so each index has to match
        // the order of the declared attributes.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.WidgetKnitDigit);
        textColor = ta.getColor(5, ResourcesCompat.getColor(getResources(), R.color.white, null));
        textSize = ta.getDimensionPixelOffset(7, getResources().getDimensionPixelOffset(R.dimen.font_25));
        itemSize = ta.getDimensionPixelOffset(6, getResources().getDimensionPixelOffset(R.dimen.the_dp_60));
        deleteBackDrawable = ta.getDrawable(3);
        deleteMoveDrawable = ta.getDrawable(4);
        clearBackDrawable = ta.getDrawable(1);
        clearMoveDrawable = ta.getDrawable(2);

        // Missing attributes fall back to built-in resources; both key backgrounds share the same
        // default.
        if (deleteBackDrawable == null) {
            deleteBackDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.knit_num_widget, null);
        }
        if (clearBackDrawable == null) {
            clearBackDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.knit_num_widget, null);
        }
        if (deleteMoveDrawable == null) {
            deleteMoveDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.knit_digit_de, null);
        }
        if (clearMoveDrawable == null) {
            clearMoveDrawable = ResourcesCompat.getDrawable(getResources(), R.mipmap.knit_digit_upit, null);
        }
        // Recycled only after every read, since the TypedArray cannot be used afterwards.
        ta.recycle();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The dot row is added before the key rows, so it sits above them in this vertical layout.
        buildIndicatorRow();
        buildKeyRows();
    }

    private void buildIndicatorRow() {
        indicatorRow = new LinearLayout(getContext());
        indicatorRow.setGravity(Gravity.CENTER);
        indicatorRow.setOrientation(HORIZONTAL);
        // One 12dp dot per PIN digit, with 12dp on each side converted through dpToPx.
        for (int i = 0; i < pinLength; i++) {
            ImageView indicator = new ImageView(getContext());
            indicator.setClickable(false);
            // 1 is STATE_EMPTY, so every dot starts empty.
            indicator.setBackground(getDotDrawable(1));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) getResources().getDimension(R.dimen.the_dp_12), (int) getResources().getDimension(R.dimen.the_dp_12));
            layoutParams.leftMargin = dpToPx(getContext(), 12f);
            layoutParams.rightMargin = dpToPx(getContext(), 12f);
            indicatorRow.addView(indicator, layoutParams);
        }

        LinearLayout.LayoutParams indicatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.bottomMargin = dpToPx(getContext(), 28f);
        addView(indicatorRow, indicatorParams);
    }

    private void buildKeyRows() {
        for (int i = 0; i < ROW_COUNT; i++) {
            WidgetRawDigit row = new WidgetRawDigit(getContext());
            row.setItemSize(itemSize);
            for (int j = 0; j < 3; j++) {
                // Position is row times three plus column, so row 3 yields 9, 10 and 11: clear,
                // zero and delete.
                View keyView = createKey(i * 3 + j);
                keyView.setOnClickListener(this);
                // Each key gets an itemSize square; WidgetRawDigit then places it by its column.
                row.addView(keyView, new LinearLayout.LayoutParams(itemSize, itemSize));
            }
            addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    // Positions 0..8 are digits 1..9, 9 is clear, 10 is digit 0, 11 is delete.
    private View createKey(int position) {
        // Every other position, 0 to 8 and KEY_ZERO, becomes a digit button.
        switch (position) {
            case KEY_CLEAR:
                return createClearKey();
            case KEY_DELETE:
                return createDeleteKey();
            default:
                return createDigitButton(position);
        }
    }

    private View createClearKey() {
        // Inflated without a parent, so the row supplies its layout params. onClick treats this
        // key as clear or delete only if the layout root is a RelativeLayout, so that root type
        // has to stay.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.digit_knit_angle, null);
        ImageView back = view.findViewById(R.id.ivDigitBack);
        ImageView move = view.findViewById(R.id.ivDigitMove);
        back.setImageDrawable(clearBackDrawable);
        move.setImageDrawable(clearMoveDrawable);
        view.setTag(TAG_CLEAR);
        return view;
    }

    private View createDeleteKey() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.digit_knit_angle, null);
        ImageView back = view.findViewById(R.id.ivDigitBack);
        ImageView move = view.findViewById(R.id.ivDigitMove);
        back.setImageDrawable(deleteBackDrawable);
        move.setImageDrawable(deleteMoveDrawable);
        view.setTag(TAG_DELETE);
        return view;
    }

    private Button createDigitButton(int position) {
        WidgetButtonDigit button = new WidgetButtonDigit(getContext());
        button.setBackground(getItemBackground());
        button.setTextSize(textSize);
        if (typeface != null) {
            button.setTypeface(typeface);
        }
        button.setTextColor(textColor);
        // Position 0 gives "1", position 8 gives "9", and KEY_ZERO gives "0".
        String digit = position != KEY_ZERO ? String.valueOf(position + 1) : "0";
        button.setIncludeFontPadding(false);
        button.setText(digit);
        // onClick parses the tag, not the label, back into the digit.
        button.setTag(digit);
        return button;
    }

    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 12dp at density 2.625 is 31.5, plus 0.5 gives 32.
        return (int) (dpValue * scale + 0.5f);
    }

    private Drawable getItemBackground() {
        return ResourcesCompat.getDrawable(getResources(), R.drawable.knit_num_widget, null);
    }

    private Drawable getDotDrawable(int state) {
        // Any unknown state falls through to the empty dot.
        int resId;
        switch (state) {
            case STATE_FILLED:
                resId = R.mipmap.knit_digit_fill;
                break;
            case STATE_ERROR:
                resId = R.mipmap.knit_digit_err;
                break;
            case STATE_EMPTY:
            default:
                resId = R.mipmap.knit_digit_null;
                break;
        }
        return ResourcesCompat.getDrawable(getResources(), resId, null);
    }

    private void performHapticFeedback(View view) {
        if (hapticEnabled) {
            // Both flags bypass the view and system haptic settings, so hapticEnabled is the only
            // switch.
            view.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING);
        }
    }

    private void updateIndicators(boolean isError) {
        int indicatorCount = indicatorRow.getChildCount();
        // If the dot row does not hold exactly pinLength dots, nothing is repainted.
        if (indicatorCount != pinLength) {
            return;
        }
        for (int i = 0; i < indicatorCount; i++) {
            ImageView indicator = (ImageView) indicatorRow.getChildAt(i);
            boolean isFilled = filledCount > i;
            // An error paints every dot with the error drawable whatever the count. Otherwise dot
            // i is filled while i is less than filledCount: with 2 of 4 entered, dots 0 and 1 are
            // filled and dots 2 and 3 are empty.
            Drawable background = isError ? getDotDrawable(STATE_ERROR) : (isFilled ? getDotDrawable(STATE_FILLED) : getDotDrawable(STATE_EMPTY));
            indicator.setBackground(background);
        }
    }

    public void showError() {
        // Marks all dots as errors and blocks input; filledCount is kept, and only reset clears
        // both.
        locked = true;
        updateIndicators(true);
    }

    public void lock() {
        // Blocks input without touching the dots.
        locked = true;
    }

    public OnNumPadListener getOnNumPadListener() {
        return listener;
    }

    @Override
    public void onClick(View view) {
        // Taps while locked get no haptic feedback and no callback.
        if (locked) {
            return;
        }
        Object tag = view.getTag();
        // Keys without a String tag are ignored.
        if (tag == null || !(tag instanceof String)) {
            return;
        }
        String tagValue = (String) tag;
        // Clear and delete keys are recognised by their RelativeLayout root, which is checked
        // before the Button branch.
        if (view instanceof RelativeLayout) {
            performHapticFeedback(view);
            if (TAG_CLEAR.equals(tagValue)) {
                filledCount = 0;
                updateIndicators(false);
                if (listener != null) {
                    listener.onClear();
                }
            } else if (TAG_DELETE.equals(tagValue)) {
                // The count never drops below zero, but onDelete is still called when nothing was
                // entered.
                filledCount = Math.max(filledCount - 1, 0);
                updateIndicators(false);
                if (listener != null) {
                    listener.onDelete();
                }
            }
        } else if (view instanceof Button) {
            performHapticFeedback(view);
            // Digit buttons built here are tagged "0" to "9", so this parse succeeds for them.
            int digit = Integer.valueOf(tagValue);
            // Capped at pinLength: further digits add no dot but still reach onDigit.
            filledCount = Math.min(filledCount + 1, pinLength);
            updateIndicators(false);
            if (listener != null) {
                listener.onDigit(digit);
            }
        }
    }

    public void reset() {
        // Unlocks input, empties the count and repaints every dot as empty.
        locked = false;
        filledCount = 0;
        updateIndicators(false);
    }

    /**
     * onClick calls each of these after the dots have been repainted.
     */
    public interface OnNumPadListener {
        void onDigit(int digit);
        void onClear();
        void onDelete();
    }

    public void setOnNumPadListener(OnNumPadListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        // Only affects performHapticFeedback; taps are handled either way.
        hapticEnabled = enabled;
    }
}
