package contract;

import com.selrenor.photolocker.photobean.DocsBean;
import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup;

/**
 * All-folders screen: the presenter opens the sort popup; the view shows a changed folder and
 * applies a sort order.
 */
public interface AllDocsContract {

    void showMediaSelect(String mediaMode, SortOrderPopup.DocOrderBean bean);

    interface AllDocsView extends ILockerUI {
        void onDocSelected(boolean flag, DocsBean docsModel);

        void applySort(SortOrderPopup.DocOrderBean sortParam);
    }
}
