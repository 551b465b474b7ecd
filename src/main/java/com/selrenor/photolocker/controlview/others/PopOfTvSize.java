/*
 * A panel of radio buttons for picking a window aspect ratio. It maps the checked button to one of
 * the SizeListener constants, passes that value to the listener and then hides itself. The layout
 * is inflated into the panel by the two-argument constructor, and the one-argument constructor
 * delegates to it.
 */
package com.selrenor.photolocker.controlview.others;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import cn.mhonor.ntwmrxb.R;

import java.util.HashMap;
import java.util.Map;

public class PopOfTvSize extends LinearLayout {

    private RadioGroup sizeGroup;
    private SizeListener sizeListener;

    public PopOfTvSize(Context context) {
        this(context, null);
    }

    public PopOfTvSize(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.windowsize, this, true);

        sizeGroup = findViewById(R.id.rgParentPick);
        // The callback fires only when the checked id changes, so tapping the already checked
        // button reports nothing. A clearCheck would arrive here as -1.
        sizeGroup.setOnCheckedChangeListener((group, checkedId) -> onSizeChecked(group, checkedId));
    }


    private void onSizeChecked(RadioGroup group, int checkedId) {
        // Any id not matched below, including windowNor and the -1 from a cleared group, reports
        // SIZE_NORMAL.
        int size = SizeListener.SIZE_NORMAL;

        switch (checkedId) {
            case R.id.windowAll:
                size = SizeListener.SIZE_FILL;
                break;

            case R.id.window169:
                size = SizeListener.SIZE_169;
                break;

            case R.id.window43:
                size = SizeListener.SIZE_43;
                break;

            case R.id.windowNor:
            default:
                break;
        }

        if (sizeListener != null) {
            sizeListener.onSizeChosen(size);
        }

        // The panel hides after every choice, even when no listener is set.
        this.setVisibility(View.GONE);
    }

    public void setChooseSizeListener(SizeListener sizeListener) {
        this.sizeListener = sizeListener;
    }

    private static final Map<Integer, Integer> sizeIcons = new HashMap<>();

    static {
        sizeIcons.put(R.id.windowNor, R.mipmap.windowsize_11_no);
        sizeIcons.put(R.id.windowAll, R.mipmap.windowsize_fillno);
        sizeIcons.put(R.id.window169, R.mipmap.windowsize_169no);
        sizeIcons.put(R.id.window43, R.mipmap.windowsize_43_no);
    }

    /**
     * The constants are the values handed to onSizeChosen, one per radio button.
     */
    public interface SizeListener {
        int SIZE_NORMAL = 0;
        int SIZE_FILL = 1;
        int SIZE_169 = 2;
        int SIZE_43 = 3;

        void onSizeChosen(int size);
    }
}
