package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.recyclerlist.bean.IItem;
import com.selrenor.photolocker.recyclerlist.bean.KnitItemBean;

import java.util.List;

public interface ItemContract {

    interface ItemView extends ILockerUI {
        void onAppsLoaded(List<KnitItemBean> items);
    }

    /**
     * setItemPrivate takes the IItem interface, while the view is shown concrete KnitItemBean
     * lists.
     */
    interface ItemPresenter {
        void setItemPrivate(IItem item, boolean isChecked);

        void refresh();
    }
}
