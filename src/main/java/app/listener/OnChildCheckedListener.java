/*
 * Callback for a child's check change; view is null when the change came from code rather than
 * from a row.
 */
package app.listener;

import android.view.View;

import com.thoughtbot.expandablecheckrecyclerview.models.CheckedExpandableGroup;

public
interface OnChildCheckedListener
{
    void onChildChecked(View view, boolean checked,
                        CheckedExpandableGroup group, int groupPosition);
}
