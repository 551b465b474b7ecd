/*
 * Looks up a row's back image, title and a container view once and exposes them as public fields
 * for the adapter to fill; it has no bind logic.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

public class MajorViewHolder extends RecyclerView.ViewHolder {

    public View majorView;
    public TextView titleView;
    public ImageView backView;

    public MajorViewHolder(View view) {
        super(view);
        backView = view.findViewById(R.id.ivPlMajorBack);
        titleView = view.findViewById(R.id.tvPlMajorTitle);
        majorView = view.findViewById(R.id.viewPlmajor);
    }
}
