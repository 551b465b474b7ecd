/*
 * Groups three Class references: a BasicKnitActivity subclass, a BaseKnitFstActivity subclass and
 * a BaseKnitWindowWidget subclass. The bounded wildcards make the compiler reject classes outside
 * those hierarchies. KnitLayoutConfig holds one as windowClasses, and the fields stay public and
 * mutable after construction.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

import com.selrenor.photolocker.components4.activities.BaseKnitFstActivity;
import com.selrenor.photolocker.components4.activities.BasicKnitActivity;
import com.selrenor.photolocker.controlview.windowknit.BaseKnitWindowWidget;

/**
 * 描述    : 窗口打开的页面
 */

public class ScreenClasses {

    public Class<? extends BasicKnitActivity> activityClass;
    public Class<? extends BaseKnitFstActivity> fstActivityClass;
    public Class<? extends BaseKnitWindowWidget> windowWidgetClass;

    public ScreenClasses(Class<? extends BasicKnitActivity> activityClass,
                         Class<? extends BaseKnitFstActivity> fstActivityClass,
                         Class<? extends BaseKnitWindowWidget> windowWidgetClass) {
        this.activityClass = activityClass;
        this.fstActivityClass = fstActivityClass;
        this.windowWidgetClass = windowWidgetClass;
    }

}
