// Stand-in for GSYVideoPlayer (com.shuyu:gsyVideoPlayer), which is not served: the callback of the lock button (lock = the new locked state).
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {
    void onClick(View view, boolean lock);
}
