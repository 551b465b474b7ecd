package ui.contract;

import android.view.Menu;
import android.view.MenuItem;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.recyclerlist.adapters.MediaAdapter;

/**
 * Item picker of the import: the select-all menu item and its icon.
 */
public interface SelectContract {

    void refreshSelectIcon(Menu menu, MediaAdapter adapter);

    void onSelectAllClicked(MenuItem item, MediaAdapter adapter);

    interface SelectView extends ILockerUI {
        void finishWithKnitSize(int checkKnitSize);
    }
}
