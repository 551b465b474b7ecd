/*
 * Looks up a settings row's title, radio check image and choose view once, and exposes them as
 * public fields that the adapter sets directly.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

public class SetItemViewHolder extends RecyclerView.ViewHolder {

    public TextView titleView;
    public ImageView radioCheckView;
    public View chooseView;

    public SetItemViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tvItemSetTitle);
        radioCheckView = view.findViewById(R.id.radioCheck);
        chooseView = view.findViewById(R.id.imteSetChoose);
    }
}
