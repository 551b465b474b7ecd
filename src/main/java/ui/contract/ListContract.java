/*
 * Pairs a list view with its presenter. The presenter loads data, counts items, updates items and
 * handles clicks by position, and returns the checked BeanChecker entries. The view gets
 * per-position change notices, whole-set changes and a load-complete signal.
 */
package ui.contract;

import com.selrenor.photolocker.photobean.BeanChecker;
import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

import java.util.List;

public interface ListContract {

    interface ListView2 extends ILockerUI {

        /**
         * The position is not used; the whole list is reloaded.
         */
        void onRefresh(int position);

        void onItemChanged(int position);

        void onItemUpdated(int position);

        void onDataSetChanged();

        void onLoadComplete();
    }

    interface ListPresenter {

        void loadData();

        int getCount();

        void updateItem(int fromPosition, WidgetEstablish confirmation);

        void onRefresh();

        void onItemClick(int position, WidgetEstablish confirmation);

        List<BeanChecker> getCheckedBeans();
    }
}
