/*
 * Builds a settings list made of a header row, one row per IItem and a footer row, so n items give
 * n + 2 positions. The header holds a switch whose checkbox shows ShortCubeMgr.getShortCubeMsOn();
 * a click on its container reports the flipped state through
 * SetShortCubeCallback.whenTheTopModify. Each item row shows the item's icon, name and isPrivate.
 * A click on an item row goes through ShortCubeClickListener into DescHolder.toggleAndNotify,
 * which flips the checkbox and reports the new state through whenSelectModify. Both callbacks also
 * receive the shortCubeIndex given at construction.
 */
package com.selrenor.photolocker.recyclerlist.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mhonor.ntwmrxb.R;

import com.selrenor.photolocker.apputil.Logger;
import com.selrenor.photolocker.recyclerlist.bean.IItem;
import com.selrenor.photolocker.shortcube.SetShortCubeCallback;
import com.selrenor.photolocker.shortcube.ShortCubeMgr;
import com.tencent.shadow.plugin.ShadowOnClickListener;

import java.util.List;

public class ShortCubeAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View types: the header is at position 0, the footer comes after the last item, and item rows
     * lie in between.
     */
    private static final int TYPE_HEAD = 0x02;
    private static final int TYPE_ITEM = 0x01;
    private static final int TYPE_FOOT = 0x03;

    private static final int STATE_ON = 0x01;
    private static final int ITEM_OFFSET = 0x01;
    private Context context;
    private List<? extends IItem> items;
    /**
     * Passed unchanged to both callbacks and to HeadHolder.bindChecked.
     */
    private int shortCubeIndex = -1;

    private SetShortCubeCallback callback;

    public static final int DEFAULT_STATE = STATE_ON;

    public ShortCubeAdapter2(int shortCubeIndex, Context context, List<? extends IItem> items, SetShortCubeCallback callback) {
        this.shortCubeIndex = shortCubeIndex;
        this.context = context;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        int headOffset = 1;
        int footOffset = 1;
        // The header and footer are always counted: a null list still gives 2 rows, and three
        // items give 5.
        return items == null ? 2 : items.size() + headOffset + footOffset;
    }

    @Override
    public int getItemViewType(int position) {
        if(position == 0) return TYPE_HEAD;
        // The footer sits at size + 1, e.g. position 4 for three items; with a null list it is
        // position 1.
        if(position == (items == null ? 0 : items.size()) + 1) return TYPE_FOOT;
        return TYPE_ITEM;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder == null) return;
        if(holder instanceof DescHolder){
            DescHolder descHolder = (DescHolder) holder;
            // Clears any change listener left from a previous bind, so setting the checkbox during
            // binding cannot fire it.
            descHolder.checkBox.setOnCheckedChangeListener(null);
            // Item rows are shifted by the header: position 1 shows items.get(0).
            descHolder.bindItem(items.get(position - 1), position,shortCubeIndex,callback);
        }else if(holder instanceof HeadHolder){
            HeadHolder headHolder = (HeadHolder) holder;
            headHolder.checkBox.setOnCheckedChangeListener(null);
            headHolder.switchContainer.setOnClickListener(new ShadowOnClickListener(){
                @Override
                public void onOriginClick(final View v) {
                    // The new state is the opposite of what the checkbox currently shows.
                    boolean state = !headHolder.checkBox.isChecked();
                    if(callback != null){
                        // Nothing happens without a callback. Only the switch to on is applied to
                        // the checkbox here; a switch to off is reported to the callback, but the
                        // checkbox stays checked until the header is bound again.
                        if(state){
                            headHolder.checkBox.setChecked(state);
                        }
                        callback.whenTheTopModify(state,shortCubeIndex);
                    }
                }

                @Override
                public void onClick(final View v) {
                    super.onClick(v);
                }
            });
            // Sets the checkbox from the stored state; its change listener was cleared above, so
            // this does not notify anyone.
            headHolder.bindChecked(shortCubeIndex);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than head or foot gets an item row.
        if(viewType == TYPE_HEAD){
            View v = LayoutInflater.from(context).inflate(R.layout.widget_h_shortcube_head,parent,false);
            return new HeadHolder(v);
        }else if(viewType == TYPE_FOOT){
            View v = LayoutInflater.from(context).inflate(R.layout.widget_h_shortcube_foot,parent,false);
            return new FootHolder(v);
        }else{
            View v = LayoutInflater.from(context).inflate(R.layout.widget_h_shortcube_desc,parent,false);
            return new DescHolder(v);
        }
    }

    public static class FootHolder extends RecyclerView.ViewHolder {

        public FootHolder(View v) {
            super(v);
        }
    }

    public static class HeadHolder extends RecyclerView.ViewHolder {

        public RelativeLayout switchRow;
        /**
         * Found by the id cbSetShortCube as a RelativeLayout. The header's click handler is set on
         * this view, while checkBox only shows the state.
         */
        public RelativeLayout switchContainer;
        public CheckBox checkBox;
        public TextView statusText;

        public HeadHolder(View v) {
            super(v);
            switchRow = v.findViewById(R.id.rlShortCubeSet);
            switchContainer = v.findViewById(R.id.cbSetShortCube);
            checkBox = v.findViewById(R.id.cbSetShortCube1);
            statusText = v.findViewById(R.id.tvTheStatus);
        }

        public void bindChecked(int index){
            // The checked state comes from ShortCubeMgr.getShortCubeMsOn(); the index does not
            // change the result.
            checkBox.setChecked(isShortCubeChecked(index));
        }
    }

    public static class DescHolder extends RecyclerView.ViewHolder {

        public ImageView logoView;
        public TextView titleView;
        public CheckBox checkBox;

        public DescHolder(View v) {
            super(v);
            logoView = v.findViewById(R.id.ivShortCubeLogo);
            titleView = v.findViewById(R.id.tvShortCubeTitle);
            checkBox = v.findViewById(R.id.cbOfKnit);
        }

        private void toggleAndNotify(SetShortCubeCallback callback,int checkIndex, IItem item,int position, View v){
            // Flips the checkbox before the callback check, so the callback receives the new
            // state, and the flip still shows when there is no callback.
            boolean state = !checkBox.isChecked();
            checkBox.setChecked(state);
            if(callback == null) return;
            callback.whenSelectModify(checkIndex,item,position,checkBox.isChecked());
        }

        public void bindItem(final IItem item, int position, int checkIndex, SetShortCubeCallback callback){
            // A null item leaves the row's views as last bound, but the row still gets a click
            // listener, which passes the null item on.
            if(item != null){
                Logger.info("onBindData info "+item);
                logoView.setImageDrawable(item.icon);
                titleView.setText(item.appName);
                checkBox.setChecked(item.isPrivate);
            }
            // A new listener on each bind captures this bind's item and position.
            itemView.setOnClickListener(new ShortCubeClickListener(this, callback, checkIndex, item, position));
        }

        public static void onItemClicked(DescHolder holder, SetShortCubeCallback callback, int checkIndex,
                                         IItem item, int position, View v){
            holder.toggleAndNotify(callback, checkIndex, item, position, v);
        }
    }

    /**
     * Reads one shared on/off value from ShortCubeMgr, whatever the index.
     */
    private static boolean readShortCubeState(int index){
        return ShortCubeMgr.getShortCubeMsOn();
    }

    public static boolean isShortCubeChecked(int checkIndex){
        return readShortCubeState(checkIndex);
    }
}
