/*
 * Wraps SQLiteCursor.setFillWindowForwardOnly so callers can use it without a version check; below
 * API 28 (P) the call is skipped.
 */
package compat;

import android.database.sqlite.SQLiteCursor;
import android.os.Build;

public final class SqliteCompat {
    private SqliteCompat() {
    }

    public static void setFillWindowForwardOnly(SQLiteCursor cursor, boolean fillWindowForwardOnly) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            cursor.setFillWindowForwardOnly(fillWindowForwardOnly);
        }
    }
}
