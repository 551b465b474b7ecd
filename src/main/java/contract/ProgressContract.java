package contract;

import com.selrenor.photolocker.apputil.lockerfold.EleBean;
import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

import java.util.ArrayList;

/**
 * File browser of the document import: the presenter lists a directory and hands the rows to the
 * listener.
 */
public interface ProgressContract {

    interface Listener extends ILockerUI {
        void onProgress(int i, int i1);

        void onItemChecked(int index);

        void onListLoaded(ArrayList<EleBean> list);
    }

    interface Presenter {
        void loadFiles(String path, String mediaMode);
    }
}
