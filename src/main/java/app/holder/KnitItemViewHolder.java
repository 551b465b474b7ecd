/*
 * Holds one app row with a name, an icon and a checkbox that is checked when the bean's type
 * equals 1. bind fills every view, while refreshState re-applies only the checked state and title
 * color to a row that is already bound.
 */
package app.holder;

import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.apputil.cons.AppConstants;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;

public class KnitItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final ImageView logoView;
    public final CheckBox checkBox;
    /**
     * Mirrors type == 1 for the last bean given to bind or refreshState.
     */
    private boolean selected = false;

    public KnitItemViewHolder(View view) {
        super(view);
        logoView = view.findViewById(R.id.ivShortCubeLogo);
        titleView = view.findViewById(R.id.tvShortCubeTitle);
        checkBox = view.findViewById(R.id.cbOfKnit);
    }

    public void refreshState(KnitItemBean knitItemBean) {
        // Both branches below pick the same white color, so only the checkbox visibly changes.
        selected = knitItemBean.type == 1;
        if (selected) {
            titleView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
        } else {
            titleView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
        }
        checkBox.setChecked(selected);
    }

    public void bind(KnitItemBean knitItemBean) {
        titleView.setText(knitItemBean.appName);
        logoView.setImageDrawable(knitItemBean.icon);
        boolean z = knitItemBean.type == 1;
        selected = z;
        checkBox.setChecked(z);
        // Right gravity is set only when the shared languageCode is "ar", compared ignoring case;
        // it is not set back otherwise.
        if (AppConstants.languageCode.equalsIgnoreCase("ar")) {
            titleView.setGravity(Gravity.RIGHT);
        }
        if (selected) {
            titleView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
        } else {
            titleView.setTextColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
        }
    }
}
