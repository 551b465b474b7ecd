/*
 * A full-screen pop-up menu laid over an activity's content view. Builder collects the items,
 * column count, spring tension and friction, slide-out duration and sizes, and the private
 * constructor copies them and reads the screen size. show() builds a new FrameLayout holding a
 * GridLayout of WidgetPmSub cells on a blurred screenshot, plus a close button at the bottom. It
 * adds that layout to android.R.id.content and springs each grid child up from below. A cell click
 * reports its index to the PopMenuListener and then calls dismiss(), which slides every child down
 * and removes the container when the animation ends.
 */
package com.selrenor.photolocker.controlview.subpm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;

import cn.mhonor.ntwmrxb.R;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.selrenor.photolocker.apputil.backblur.BackBlur;
import com.tencent.shadow.core.runtime.ShadowActivity;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class PopMenu {
    private List<PopMenuItem> items = new ArrayList<>();
    private ShadowActivity activity;
    private boolean showing = false;
    private int columnCount;//列数
    private int duration;//持续时间
    private double tension;//张力
    private double friction;//摩擦力
    private int itemSize;//item水平间距(dp)
    /**
     * Vertical gap between rows, in dp; Builder starts it at DEFAULT_MARGIN (15).
     */
    private int spacing;//item间距
    private int screenWidth;
    /**
     * 1.3 times the display height, so springs start and slide-outs end with each cell fully below
     * the screen.
     */
    private int screenHeight;

    private static final int DEFAULT_COLUMN_COUNT = 2;
    private static final int DEFAULT_DURATION = 500;
    private static final int DEFAULT_ITEM_SIZE = 40;
    private static final int DEFAULT_SPACING = 5;
    private static final int DEFAULT_PADDING = 40;
    private static final int DEFAULT_MARGIN = 15;
    private FrameLayout container;
    private GridLayout grid;
    private PopMenuListener listener;//条目的点击事件监听
    /**
     * One SpringSystem drives every spring this menu creates.
     */
    private SpringSystem spring = SpringSystem.create();//弹性动画控制器
    private ImageView addButton;

    /**
     * 显示弹性动画
     */
    private void animateItem(final View view, float pressure, float startValue, double tension, double friction) {
        // The spring starts at pressure and settles at startValue, and each update writes its
        // current value into translationY; from animateIn that is screenHeight down to 0.
        Spring anim = spring.createSpring();
        anim.setCurrentValue(pressure);
        anim.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(tension, friction));
        anim.addListener(new SimpleSpringListener() {
            @Override
            public void onSpringUpdate(Spring spring) {
                float value = (float) spring.getCurrentValue();
                view.setTranslationY(value);
            }
        });
        // The end value is set last, after the listener is attached, so every step of the motion
        // reaches the view.
        anim.setEndValue(startValue);
    }

    /**
     * 创建界面
     */
    private void buildLayout() {
        container = new FrameLayout(activity);
        grid = new GridLayout(activity);
        grid.setColumnCount(columnCount);
        // If the capture or blur throws, the grid keeps no background and the menu still shows.
        try {
            Bitmap bg = BackBlur.blurBitmap(BackBlur.captureWindow(activity), 32);
            grid.setBackground(new BitmapDrawable(bg));
        }catch (Exception e){
        }
        int size = toPx(activity, itemSize);
        int space = toPx(activity, spacing);
        // Each column has one gap of size to its left, plus one gap after the last column. For
        // example, with screenWidth 1080, 2 columns and size 120 px: (1080 - 3*120) / 2 = 360 px
        // per cell.
        int itemWidth = (screenWidth - (columnCount + 1) * size) / columnCount;
        int rowCount;
        // Ceiling division: 5 items in 2 columns give 3 rows, and 0 items give 0 rows.
        if (items.size() % columnCount == 0) {
            rowCount = items.size() / columnCount;
        } else {
            rowCount = items.size() / columnCount + 1;
        }
        // Centers the rows vertically by treating each cell as square (itemWidth tall). For
        // example, with screenHeight 2496, 3 rows, itemWidth 360 and space 45: (2496 - 1215 + 45)
        // / 2 = 663.
        int marginTop = (screenHeight - rowCount * (itemWidth + space) + space) / 2;
        for (int index = 0; index < items.size(); index++) {
            WidgetPmSub item = new WidgetPmSub(activity);
            item.setPopMenuItem(items.get(index));
            // Copies the loop index into a final local so that each click handler reports its own
            // cell.
            final int position = index;
            item.setOnClickListener(new ShadowOnClickListener() {
                @Override
                public void onOriginClick(View view) {
                    if (listener != null) {
                        listener.onItemClick(PopMenu.this, position);
                    }
                    // The listener runs before dismiss(), so it can still see the menu as showing.
                    dismiss();
                }
            });
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = itemWidth;
            params.leftMargin = size;
            // Only cells in the first row get the centering margin; later rows get the row gap.
            if (index / columnCount == 0) {
                params.topMargin = marginTop;
            } else {
                params.topMargin = space;
            }
            grid.addView(item, params);
        }
        container.addView(grid);
        addButton = new ImageView(activity);
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addButton.setImageResource(R.mipmap.fakeapp_add_rota);
        addButton.setOnClickListener(new ShadowOnClickListener() {
            @Override
            public void onOriginClick(View view) {
                dismiss();
            }
        });
        // The -2 (WRAP_CONTENT) size is overridden below by a fixed 50 dp square, 10 dp above the
        // bottom.
        FrameLayout.LayoutParams  params = new FrameLayout.LayoutParams (-2,-2, Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = toPx(activity, 10);
        params.width = toPx(activity, 50);
        params.height = toPx(activity, 50);
        container.addView(addButton, params);
    }

    /**
     * Every child gets the same listener, so onAnimationEnd fires once per child.
     */
    private void animateOut(final ViewGroup menu, final AnimatorListenerAdapter listener) {
        if (menu == null) {
            return;
        }
        for (int index = 0; index < menu.getChildCount(); index++) {
            View item = menu.getChildAt(index);
            item.animate().translationY(screenHeight).setDuration(duration).setListener(listener).start();
        }
    }

    /**
     * Only the grid's children spring in; the close button appears without animation.
     */
    private void animateIn(final ViewGroup menu) {
        if (menu == null) {
            return;
        }
        for (int index = 0; index < menu.getChildCount(); index++) {
            View item = menu.getChildAt(index);
            animateItem(item, screenHeight, 0, tension, friction);
        }
    }

    /**
     * The result is truncated to an int; for example, 40 dp at density 2.625 gives 105 px.
     */
    public int toPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * showing turns false at once, not after the slide-out, so isShowing() is already false during
     * the animation.
     */
    public void dismiss() {
        if (showing && grid != null) {
            // Keeps the container that is on screen now, so the removal targets it even if show()
            // builds a new one later.
            final FrameLayout shown = container;
            animateOut(grid, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
                    ViewGroup contentParent = decor.findViewById(android.R.id.content);
                    contentParent.removeView(shown);
                }
            });
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * show() does not check showing; each call builds and adds a new container.
     */
    public void show() {
        buildLayout();
        if (container.getParent() != null) {
            ViewGroup old = (ViewGroup) container.getParent();
            old.removeView(container);
        }
        ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
        ViewGroup contentParent = decorView.findViewById(android.R.id.content);
        // Setting a click listener, even a null one, makes the container clickable, so it consumes
        // taps instead of passing them to views underneath.
        container.setOnClickListener(null);//拦截冒泡事件
        contentParent.addView(container);
        animateIn(grid);
        showing = true;
    }

    /**
     * The activity must have been set on the Builder, or getResources() throws here. The items are
     * copied, so a later addItem on the Builder does not change this menu.
     */
    private PopMenu(Builder builder) {
        activity = Builder.getActivity(builder);
        items.clear();
        items.addAll(Builder.getItems(builder));
        columnCount = Builder.getColumns(builder);
        duration = Builder.getDuration(builder);
        tension = Builder.getTension(builder);
        friction = Builder.getFriction(builder);
        itemSize = Builder.getItemSize(builder);
        spacing = Builder.getSpacing(builder);
        listener = Builder.getListener(builder);
        screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = (int)(activity.getResources().getDisplayMetrics().heightPixels * 1.3);
    }

    /**
     * Defaults are 2 columns, a 500 ms slide-out, tension 40, friction 5, 40 dp item size and 15
     * dp spacing.
     */
    public static class Builder {
        private List<PopMenuItem> items = new ArrayList<>();
        private ShadowActivity activity;
        private int columns = DEFAULT_COLUMN_COUNT;
        private int duration = DEFAULT_DURATION;
        private double tension = 40;
        private double friction = 5;
        private int itemSize = DEFAULT_ITEM_SIZE;
        private int spacing = DEFAULT_MARGIN;

        private PopMenuListener listener;


        public Builder setActivity(ShadowActivity activity) {
            this.activity = activity;
            return this;
        }

        public Builder addItem(PopMenuItem item) {
            items.add(item);
            return this;
        }

        public Builder setColumns(int columns) {
            this.columns = columns;
            return this;
        }

        /**
         * Sets only the slide-out time in milliseconds; the spring-in motion depends on tension
         * and friction.
         */
        public  Builder setDuration2(int duration) {
            this.duration = duration;
            return this;
        }

        public  Builder setTension(double tension) {
            this.tension = tension;
            return this;
        }

        public  Builder setFriction(double friction) {
            this.friction = friction;
            return this;
        }

        public  Builder setItemSize(int itemSize) {
            this.itemSize = itemSize;
            return this;
        }

        public  Builder setSpacing(int spacing) {
            this.spacing = spacing;
            return this;
        }

        /**
         * With no listener set, a cell click only dismisses the menu.
         */
        public  Builder setListener2(PopMenuListener listener) {
            this.listener = listener;
            return this;
        }

        public PopMenu build() {
            return new PopMenu(this);
        }

        public static ShadowActivity getActivity(Builder builder) {
            return builder.activity;
        }

        /**
         * Returns the raw list, which the constructor copies unchecked into its own list.
         */
        public static List getItems(Builder builder) {
            return builder.items;
        }

        public static int getColumns(Builder builder) {
            return builder.columns;
        }

        public static int getDuration(Builder builder) {
            return builder.duration;
        }

        public static double getTension(Builder builder) {
            return builder.tension;
        }

        public static double getFriction(Builder builder) {
            return builder.friction;
        }

        public static int getItemSize(Builder builder) {
            return builder.itemSize;
        }

        public static int getSpacing(Builder builder) {
            return builder.spacing;
        }

        public static PopMenuListener getListener(Builder builder) {
            return builder.listener;
        }

    }

}
