/*
 * Names of the notes table and its columns, shared by the table-creation SQL, the column-value
 * mapping and the cursor mapping so the three stay in step.
 */
package com.selrenor.photolocker.notes.tools;

public class NoteConst {

    public static final String EV_TABLE_NAME = "event";

    public static final String EV_TITLE_COL = "title";

    public static final String EV_CONTENT_COL = "content";

    public static final String EV_CREATED_TIME_COL = "created_time";

    public static final String EV_IS_CLOCKED = "is_clocked";

    public static final String EV_UPDATED_TIME_COL = "updated_time";

    /**
     * 提醒时间
     */
    public static final String EV_REMIND_TIME_COL = "remind_time";
    /**
     * 重要的小标志
     */
    public static final String EV_IS_IMPORTANT_COL = "is_important";

}
