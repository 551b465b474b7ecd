/*
 * Callback receiving a LanPickBean together with its int position.
 */
package listener;

import com.selrenor.photolocker.recyclerlist.bean.LanPickBean;

public interface OnPickListener {
    void onPick(LanPickBean dso, int position);
}
