package com.selrenor.photolocker.recyclerlist.bean;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Settings row with an action id. The WIDGET_* values 1–5 reuse the numbers of the parent's
 * ESTANLISH_* values with other meanings, so the two sets must not share one field.
 */
public class WidgetEstablish extends IEstablish {

    public static final int WIDGET_PASS_TYPE = 1;   //change password type
    public static final int WIDGET_PASS_CHANGE = 2; //go to change password
    public static final int WIDGET_PASS_RETRIEVE = 3; //go to retrieve password
    public static final int WIDGET_PASS_NEW_DIALOG = 4; //new password Dialog
    public static final int WIDGET_PASS_VIB_WILL = 5; //vibration will
    public static final int WIDGET_PASS_KNIT_DATE = 6; //LIMIT DATE
    public static final int WIDGET_PASS_RATE = 7; //GOOD RATE
    public static final int WIDGET_PASS_FB = 8; //FB
    public static final int WIDGET_PASS_HIDE_PATTERNS = 9; //HIDE PATTERN
    public static final int WIDGET_PASS_AUTO_RUN = 10; //AUTO RUN
    public static final int WIDGET_PASS_FINGER = 11; //FINGER
    public static final int WIDGET_PASS_THIF = 12; //THIF
    public static final int WIDGET_PASS_KNIT_STATE = 13; //KNIT_STATE
    public static final int WIDGET_PASS_PRINT = 14; //SKTE PRINT
    public static final int WIDGET_PASS_POLICY = 15; //POLICY
    public static final int WIDGET_PASS_SET = 16;  //SETTED
    public static final int WIDGET_PASS_MAIL = 17; //MAIL
    public static final int WIDGET_PASS_SHARE = 18; //SHARE LIST
    public static final int WIDGET_PASS_KNIT_SETS = 19; //KNIT SETS
    public static final int WIDGET_PASS_ABOUT_US = 20;  // ABOUT US
    public static final int WIDGET_PASS_QUESTION_US = 21; //QUESTION US
    public static final int WIDGET_PASS_RATING_US = 22; //RATE US
    public static final int WIDGET_ADDPRO = 23; //ADD PRO
    public static final int WIDGET_PICKLAN = 24; //PICK LAN


    /**
     * A new WIDGET_* constant must also be listed here, or lint will flag it when it is used as an
     * EstablishType.
     */
    @IntDef({WIDGET_PASS_TYPE, WIDGET_PASS_CHANGE, WIDGET_PASS_RETRIEVE, WIDGET_PASS_NEW_DIALOG, WIDGET_PASS_VIB_WILL, WIDGET_PASS_KNIT_DATE,
            WIDGET_PASS_RATE, WIDGET_PASS_FB, WIDGET_PASS_HIDE_PATTERNS, WIDGET_PASS_AUTO_RUN, WIDGET_PASS_FINGER,WIDGET_PASS_THIF, WIDGET_PASS_KNIT_STATE,
            WIDGET_PASS_PRINT,WIDGET_PASS_POLICY,WIDGET_PASS_SET,WIDGET_PASS_MAIL,WIDGET_PASS_SHARE,WIDGET_PASS_KNIT_SETS,WIDGET_PASS_ABOUT_US,WIDGET_PASS_QUESTION_US,WIDGET_PASS_RATING_US,WIDGET_ADDPRO,WIDGET_PICKLAN})
    @Retention(RetentionPolicy.SOURCE)
    public @interface EstablishType {
    }




    public String text;
    public int itemType;

}
