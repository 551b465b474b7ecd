/*
 * Grouped list built on ExpandableAdapter, where each ShortCubeFuBean is a header followed by one
 * row per ShortCube in its itemCells. The header shows an app's icon, name, message count, time
 * and expand state. Header and child rows use the two nested holders, each inflated from its own
 * layout. updateData swaps the groups through replaceGroups, which recounts rows but does not
 * notify the RecyclerView.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.AppContextHolder;
import com.selrenor.photolocker.shortcube.ShortCube;
import com.selrenor.photolocker.shortcube.ShortCubeFuBean;
import com.selrenor.photolocker.talentlockers.knitutils.TimeFormatter;

import java.util.List;

public class ShortCubeAdapter extends ExpandableAdapter<ShortCubeFuBean,
        ShortCubeAdapter.ShortCubeHeadViewHolder,
        ShortCubeAdapter.ShortCubeChildViewHolder> {
    private Context context;

    public ShortCubeAdapter(Context context, List<ShortCubeFuBean> shortCubeFuBeans) {
        super(shortCubeFuBeans);
        this.context = context;
    }

    public int getChildCount(ShortCubeFuBean fatherGroupBean) {
        // Counts every cell whatever the group's expand flag is, so the rows shown follow
        // itemCells alone; the list must be non-null for every group.
        return fatherGroupBean.itemCells.size();
    }

    public void bindGroupHolder(ShortCubeHeadViewHolder headViewHolder, int position) {
        // This is true only for the last group, so only its head can show the separator line.
        boolean isLastItem = position == groups.size() - 1;
        headViewHolder.bind(getGroup(position), isLastItem);
    }

    public void bindChildHolder(ShortCubeChildViewHolder childViewHolder, int position, int childPosition, boolean b) {
        // The parent bean is passed along because child rows show the group's icon rather than one
        // of their own.
        childViewHolder.bind(getGroup(position), getGroup(position).itemCells.get(childPosition), b);
    }

    @Override
    public ShortCubeHeadViewHolder createGroupHolder(ViewGroup parent) {
        return new ShortCubeHeadViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_head_shortcube, parent, false));
    }

    public ShortCubeChildViewHolder createChildHolder(ViewGroup viewGroup) {
        return new ShortCubeChildViewHolder(LayoutInflater.from(context).inflate(R.layout.widget_h_shortcube, viewGroup, false));

    }

    /**
     * Callers must notify the adapter afterwards for the new groups to be drawn.
     */
    public void updateData(List<ShortCubeFuBean> shortCubeFuBeans) {
        replaceGroups(shortCubeFuBeans);
    }


    /**
     * Child row holder for one ShortCube message.
     */
    public static class ShortCubeChildViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView;
        public TextView titleView;
        public TextView contentView;
        public ImageView logoView;

        public ShortCubeChildViewHolder(View convertView) {
            super(convertView);
            dateView = convertView.findViewById(R.id.tvShortCubeDate);
            titleView = convertView.findViewById(R.id.tvNameOfKnit);
            contentView = convertView.findViewById(R.id.tvShortCube);
            logoView = convertView.findViewById(R.id.ivShortCubeLogo);
        }

        public void bind(ShortCubeFuBean parentBean, ShortCube cube, boolean isLast) {

            logoView.setImageBitmap(parentBean.icon);
            // Each child row shows the time of its own ShortCube rather than the group's time.
            dateView.setText(TimeFormatter.formatRecentTime(cube.time, AppContextHolder.getContext()));
            // TextUtils.isEmpty is true for null or "": when there is no title, des takes the
            // title line and the content line is hidden.
            if (TextUtils.isEmpty(cube.title)) {
                titleView.setText(cube.des);
                contentView.setVisibility(View.GONE);
            } else {
                titleView.setText(cube.title);
                // With a title, the content line shows only when des has text; setText runs either
                // way.
                if (!TextUtils.isEmpty(cube.des)) {
                    contentView.setVisibility(View.VISIBLE);
                } else {
                    contentView.setVisibility(View.GONE);
                }
                contentView.setText(cube.des);
            }

        }
    }

    /**
     * Header row holder; lengthView, arrowView and lineView reflect the group's expand flag in
     * bind.
     */
    public static class ShortCubeHeadViewHolder extends RecyclerView.ViewHolder {
        public ImageView logoView, arrowView;
        public TextView titleView, contentView, sizeView, dateView;
        public View lengthView;
        public View lineView;

        public ShortCubeHeadViewHolder(View convertView) {
            super(convertView);
            logoView = convertView.findViewById(R.id.ivShortCubeLogo);
            titleView = convertView.findViewById(R.id.tvShortCubeTitle);
            arrowView = convertView.findViewById(R.id.ivShortCubeJt);
            contentView = convertView.findViewById(R.id.tvShortCubeContent);
            sizeView = convertView.findViewById(R.id.tvShortCubeSize);
            lengthView = convertView.findViewById(R.id.shortCubeFuLength);
            lineView = convertView.findViewById(R.id.shortCubeLine);
            dateView = convertView.findViewById(R.id.tvShortCubeDate);
        }

        public void bind(ShortCubeFuBean cube, boolean isLast) {

            logoView.setImageBitmap(cube.icon);
            titleView.setText(cube.appName);
            sizeView.setText(cube.msgNum);
            dateView.setText(TimeFormatter.formatRecentTime(cube.time, AppContextHolder.getContext()));
            if (cube.expand) {
                // INVISIBLE, unlike GONE, hides the view but keeps its space in the layout.
                lengthView.setVisibility(View.INVISIBLE);
                // Expanded groups show the up arrow and collapsed ones the down arrow.
                arrowView.setImageDrawable(itemView.getResources().getDrawable(R.mipmap.the_king_up_ar));
            } else {
                lengthView.setVisibility(View.VISIBLE);
                arrowView.setImageDrawable(itemView.getResources().getDrawable(R.mipmap.the_king_down_ar));
            }
            // The separator shows only under the last group and only while it is collapsed: last
            // and collapsed gives VISIBLE, while last but expanded gives GONE.
            lineView.setVisibility(isLast && !cube.expand ? View.VISIBLE : View.GONE);
        }
    }
}
