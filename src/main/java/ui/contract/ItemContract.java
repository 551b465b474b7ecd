package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.recyclerlist.bean.IItem;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;

import java.util.List;

public interface ItemContract {

    interface ItemView extends ILockerUI {
        void showItems(List<KnitItemBean> items);
    }

    /**
     * onItemChecked takes the IItem interface, while the view is shown concrete KnitItemBean
     * lists.
     */
    interface ItemPresenter {
        void onItemChecked(IItem item, boolean isChecked);

        void loadMore();
    }
}
