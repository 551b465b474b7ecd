/*
 * Callback receiving a clicked View along with an int value.
 */
package listener;

import android.view.View;

public interface OnViewClickListener {
    void onViewClick(View view, int cliDso);
}
