// Stand-in for thoughtbot expandablerecyclerview's GroupViewHolder, which is not served: the holder of a group's row
// (a tap on it opens or closes the group, see adapter.ExpandableAdapter).
package groupholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class GroupViewHolder extends RecyclerView.ViewHolder {
    public GroupViewHolder(View itemView) {
        super(itemView);
    }
}
