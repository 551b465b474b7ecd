package ui.contract;

import android.content.Intent;
import android.view.View;

import com.selrenor.photolocker.apputil.photohandler.PlMediaBean;
import com.selrenor.photolocker.gen.DocFakerBeanDao;
import com.selrenor.photolocker.photobean.DocsBean;
import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;
import com.selrenor.photolocker.screen.dialogs.SortOrderPopup;

import java.util.List;

/**
 * Vault screens that list hidden media and folders (DocsAdPhoActivity, PlMediaInfosActivity).
 */
public interface RootWidgetContract {

    interface RootWidgetView extends ILockerUI {
        void onMediaLoaded(List<PlMediaBean> mediaItems, boolean isPrivate);

        void onDocChanged(boolean addNew, DocsBean model);

        void setSortOrder(SortOrderPopup.DocOrderBean option);

        void setMediaSortOrder(SortOrderPopup.DocOrderBean option);

        void refreshMediaSelection();

        List<DocsBean> currentDocs();
    }

    interface Presenter {
        void rotateView(View targetView, int position, List<PlMediaBean> plMediaList);

        void matchViews(View viewBtms, String mediaMode, WidgetBasic baseWidget, List<PlMediaBean> plMedia,
                        DocFakerBeanDao docFaker);

        void loadNoSeePics(Intent intent, boolean isReloadData);

        default void loadFakedFiles(Intent intent, boolean isReloadData) {
        }
    }
}
