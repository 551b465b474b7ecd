/*
 * Binds a settings row from a WidgetEstablish: the title, an optional description in lengthView,
 * and a trailing control chosen by style. Styles 4 and 5 also show a tag image, decided by
 * isFreeItem or isVipItem from itemType plus a stored flag in AppPrefs.
 */
package app.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppPrefs;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

public class WidgetViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;
    private final TextView lengthView;
    public CheckBox knitCheckBox;
    private final ImageView arrowView;
    private final TextView contentView;
    private final ImageView mailTagView;
    private final ImageView hsView;

    public WidgetViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.tvRootName);
        lengthView = view.findViewById(R.id.tvLengthOfWidget);
        knitCheckBox = view.findViewById(R.id.cbOfKnit);
        arrowView = view.findViewById(R.id.ivWidgetArr);
        contentView = view.findViewById(R.id.tvWidgetContent);
        mailTagView = view.findViewById(R.id.ivTheMailTag);
        hsView = view.findViewById(R.id.ivTheHs);
    }

    public void bind(WidgetEstablish widgetEstablish, boolean z) {
        titleView.setText(widgetEstablish.title);
        // Null or empty desc hides the line with GONE.
        if (TextUtils.isEmpty(widgetEstablish.desc)) {
            lengthView.setVisibility(View.GONE);
        } else {
            lengthView.setText(widgetEstablish.desc);
            lengthView.setVisibility(View.VISIBLE);
        }
        int i = widgetEstablish.style;
        // Every branch sets the checkbox, arrow, content text and tag visibility, so a recycled
        // row drops the previous style's controls. Where the checkbox is not shown for styles 2, 4
        // and 5 it is INVISIBLE and keeps its space; in the default branch it is GONE.
        if (i == 1) {
            knitCheckBox.setChecked(widgetEstablish.isOpen);
            knitCheckBox.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            contentView.setVisibility(View.GONE);
            mailTagView.setVisibility(View.GONE);
        } else if (i == 2) {
            knitCheckBox.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
            mailTagView.setVisibility(View.GONE);
        } else if (i == 4) {
            mailTagView.setVisibility(isFreeItem(widgetEstablish) ? View.VISIBLE : View.GONE);
            knitCheckBox.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else if (i == 5) {
            mailTagView.setVisibility(isVipItem(widgetEstablish) ? View.VISIBLE : View.GONE);
            knitCheckBox.setVisibility(View.INVISIBLE);
            arrowView.setVisibility(View.VISIBLE);
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(widgetEstablish.text);
            contentView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            knitCheckBox.setVisibility(View.GONE);
            mailTagView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns true only when itemType is 21 and AppPrefs.isProPass() is true; the pref is read
     * only for type 21, and otherwise false is returned directly.
     */
    private boolean isVipItem(WidgetEstablish widgetEstablish) {
        boolean isVipItem = widgetEstablish.itemType == 21;
        return isVipItem ? AppPrefs.isProPass() : isVipItem;
    }

    /**
     * Same shape as isVipItem, for itemType 17 and AppPrefs.isSecurityEmailTabDot().
     */
    private boolean isFreeItem(WidgetEstablish widgetEstablish) {
        boolean isFreeItem = widgetEstablish.itemType == 17;
        return isFreeItem ? AppPrefs.isSecurityEmailTabDot() : isFreeItem;
    }
}
