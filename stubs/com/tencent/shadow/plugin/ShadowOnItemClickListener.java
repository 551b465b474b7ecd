// Stand-in for the Tencent Shadow plugin's ShadowOnItemClickListener, which is not served: an item click listener
// that hands each click to onOriginItemClick.
package com.tencent.shadow.plugin;

import android.view.View;
import android.widget.AdapterView;

public abstract class ShadowOnItemClickListener implements AdapterView.OnItemClickListener {
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onOriginItemClick(parent, view, position, id);
    }

    public abstract void onOriginItemClick(AdapterView parent, View view, int position, long id);
}
