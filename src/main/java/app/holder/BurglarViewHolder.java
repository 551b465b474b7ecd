/*
 * Holds one row that shows a captured photo with its formatted time.
 */
package app.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.selrenor.photolocker.apputil.DensityUtil;
import com.selrenor.photolocker.photoschema.basicui.BurglarBean;

public class BurglarViewHolder extends RecyclerView.ViewHolder {

    public ImageView photoView;
    public TextView dateView;

    public BurglarViewHolder(View view) {
        super(view);
        photoView = view.findViewById(R.id.ivPhontBurglar);
        dateView = view.findViewById(R.id.tvBurglarDate);
    }

    public void bind(BurglarBean burglarBean) {
        photoView.setImageDrawable(burglarBean.photo);
        // The bean's drawable is shown at once and kept as the placeholder while Glide loads the
        // file at filepath. The image is center-cropped, then its corners are rounded by 8dp
        // converted to pixels; the crop runs first, so the corners are cut on the cropped image.
        Glide.with(photoView.getContext())
                .load(burglarBean.filepath)
                .placeholder(burglarBean.photo)
                .transform(new CenterCrop(), new RoundedCorners(DensityUtil.dpToPx(photoView.getContext(), 8)))
                .into(photoView);
        dateView.setText(burglarBean.formatTime);
    }
}
