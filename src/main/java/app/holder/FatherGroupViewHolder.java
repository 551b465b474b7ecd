/*
 * Holds a group header row whose title comes from FatherGroupBean.title.
 */
package app.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apps.PhFakerApplication;
import com.selrenor.photolocker.recyclerlist.bean.FatherGroupBean;

public class FatherGroupViewHolder extends RecyclerView.ViewHolder {
    private final TextView titleView;

    public FatherGroupViewHolder(View view) {
        super(view);
        titleView = view.findViewById(R.id.knitPhotoTitle);
    }

    /**
     * When z2 is true the title is hidden and the background is left untouched, so a recycled row
     * keeps its earlier background. Otherwise, whatever z is, the title is shown and the same
     * drawable is set. The text is set in every case.
     */
    public void bind(FatherGroupBean fatherGroupBean, boolean z, boolean z2) {
        if (z2) {
            titleView.setVisibility(View.GONE);
        } else if (z) {
            titleView.setVisibility(View.VISIBLE);
            itemView.setBackground(PhFakerApplication.getAppContext().getResources().getDrawable(R.drawable.the_view_tv_bg));
        } else {
            titleView.setVisibility(View.VISIBLE);
            itemView.setBackground(PhFakerApplication.getAppContext().getResources().getDrawable(R.drawable.the_view_tv_bg));
        }
        titleView.setText(fatherGroupBean.title);
    }
}
