package contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.photoschema.basicui.WidgetBasic;

/**
 * Album picker of the import: the presenter scans the phone's albums into PhotoScanCache and then
 * tells the view.
 */
public interface DocContract {

    interface DocView extends ILockerUI, WidgetBasic {
        void onLoadFinished();
    }

    interface Presenter {
        void loadMedia(String mediaMode);
    }
}
