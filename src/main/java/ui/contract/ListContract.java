package ui.contract;

import com.selrenor.photolocker.photobean.BeanChecker;
import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

import java.util.List;

public interface ListContract {

    interface ListView2 extends ILockerUI {

        void showEmptyView();

        void hideEmptyView();

        /**
         * onItemMoved gets a single position, not a source and target pair.
         */
        void onItemMoved(int position);

        void onItemAdded(int fromPosition);

        void onItemRemoved(int position);
    }

    /**
     * Only ListView2 extends ILockerUI. The presenter is a plain interface.
     */
    interface ListPresenter {

        void loadData();

        int getCount();

        void updateItem(int fromPosition, WidgetEstablish confirmation);

        void onRefresh();

        void onItemClick(int position, WidgetEstablish confirmation);

        List<BeanChecker> getCheckedBeans();
    }
}
