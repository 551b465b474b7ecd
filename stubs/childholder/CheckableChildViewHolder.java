// Stand-in for thoughtbot expandablecheckrecyclerview's CheckableChildViewHolder, which is not served: a child row
// with a Checkable; a tap flips it and reports the new state and the row to the OnItemCheckListener.
package childholder;

import android.view.View;
import android.widget.Checkable;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemCheckListener;

public abstract class CheckableChildViewHolder extends RecyclerView.ViewHolder {
    private OnItemCheckListener listener;

    public CheckableChildViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(v -> {
            Checkable checkable = getCheckable();
            checkable.toggle();
            if (listener != null) {
                listener.onItemChecked(v, checkable.isChecked(), getAdapterPosition());
            }
        });
    }

    public abstract Checkable getCheckable();

    public void onBindViewHolder(int flatPos, boolean checked) {
        getCheckable().setChecked(checked);
    }

    public void setOnItemCheckListener(OnItemCheckListener listener) {
        this.listener = listener;
    }
}
