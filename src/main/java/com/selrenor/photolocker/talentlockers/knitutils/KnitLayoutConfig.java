/*
 * Mutable holder of lock-screen layout settings, with defaults of 4 columns, 3 rows, a 500 ms
 * delay and an error limit of 5; windowClasses stays null until it is assigned.
 */
package com.selrenor.photolocker.talentlockers.knitutils;

public class KnitLayoutConfig {

    private static final int DEFAULT_COLUMN_COUNT = 4;
    private static final int DEFAULT_ROW_COUNT = 3;
    private static final int DEFAULT_DELAY_MILLIS = 500;
    private static final int DEFAULT_ERROR_LIMIT = 5;

    public ScreenClasses windowClasses;
    public int delayMillis = DEFAULT_DELAY_MILLIS;
    public int columnCount = DEFAULT_COLUMN_COUNT;
    public int rowCount = DEFAULT_ROW_COUNT;
    /** Failed unlocks before the lock screen offers the reset. */
    public int errorLimit = DEFAULT_ERROR_LIMIT;
}
