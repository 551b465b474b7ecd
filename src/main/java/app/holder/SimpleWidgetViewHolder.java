/*
 * Binds a settings-style row from a WidgetEstablish: the title, a description line shown only when
 * desc is non-empty, and one trailing control picked by style.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

public class SimpleWidgetViewHolder extends RecyclerView.ViewHolder {
    private final ImageView logoView;
    private final TextView nameView;
    private final TextView detailView;
    public CheckBox checkBox;
    private final ImageView arrowView;
    private final TextView addonView;

    public SimpleWidgetViewHolder(View view) {
        super(view);
        logoView = view.findViewById(R.id.ivShortCubeLogo);
        nameView = view.findViewById(R.id.tvNameOfKnit);
        detailView = view.findViewById(R.id.tvFakerDetail);
        checkBox = view.findViewById(R.id.cbOfKnit);
        arrowView = view.findViewById(R.id.ivShortCubeJt);
        addonView = view.findViewById(R.id.tvTheAddon);
    }

    public void bind(WidgetEstablish widgetEstablish, boolean z) {
        nameView.setText(widgetEstablish.title);
        // Null or empty desc hides the line with GONE, so the row collapses.
        if (TextUtils.isEmpty(widgetEstablish.desc)) {
            detailView.setVisibility(View.GONE);
        } else {
            detailView.setText(widgetEstablish.desc);
            detailView.setVisibility(View.VISIBLE);
        }

        int i = widgetEstablish.style;
        // Style 1 shows the checkbox reflecting isOpen. Style 2 shows an arrow and makes the
        // checkbox INVISIBLE, so it still takes space. Any other value shows text in the add-on
        // label.
        if (i == 1) {
            checkBox.setChecked(widgetEstablish.isOpen);
            checkBox.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            addonView.setVisibility(View.GONE);
        } else if (i == 2) {
            checkBox.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            addonView.setVisibility(View.GONE);
        } else {
            // Every branch sets all three trailing views, so a recycled row never keeps a control
            // from its previous style.
            addonView.setText(widgetEstablish.text);
            addonView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            checkBox.setVisibility(View.GONE);
        }
    }
}
