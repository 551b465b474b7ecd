/*
 * Receives a row's check change together with its flat position.
 */
package app.listener;

import android.view.View;

public
interface OnItemCheckListener
{
    void onItemChecked(View view, boolean isChecked, int flatPos);
}
