/*
 * Settings row data with a title, an open flag (false by default), a description and a style int,
 * plus five int constants grouped by the EstablishTheme annotation.
 */
package com.selrenor.photolocker.recyclerlist.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class IEstablish {

    public static final int ESTANLISH_SWITCH = 1;  //switch
    public static final int ESTANLISH_ARR = 2;     //arr
    public static final int ESTANLISH_TV = 3;      //tv
    public static final int ESTANLISH_MAIL = 4;    //mail
    public static final int ESTANLISH_CHECK = 5;   //check


    /**
     * With source retention, lint checks ints annotated EstablishTheme against these five values;
     * nothing remains at runtime.
     */
    @IntDef({ESTANLISH_SWITCH,ESTANLISH_ARR, ESTANLISH_TV, ESTANLISH_MAIL, ESTANLISH_CHECK})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EstablishTheme {
    }


    public String title;
    public boolean isOpen=false;
    public String desc;
    public int style;
}
