/*
 * Pairs an edit screen view with its presenter. The presenter holds the editing flag and the
 * KnitBeans list, and updates or selects items by position with a WidgetEstablish. The view offers
 * refreshList and onEditItem.
 */
package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.photoschema.basicui.KnitBeans;
import com.selrenor.photolocker.recyclerlist.bean.WidgetEstablish;

import java.util.List;

public interface EditContract {

    interface EditView extends ILockerUI {

        void refreshList();

        void onEditItem(int position, WidgetEstablish content);
    }

    interface EditPresenter {

        boolean isEditing();

        void setEditing(boolean editing);

        List<KnitBeans> getBeans();

        void updateBean(int fromPosition, WidgetEstablish confirmation, KnitBeans knitBeans);

        void onItemSelected(int position, WidgetEstablish confirmation);
    }

}
