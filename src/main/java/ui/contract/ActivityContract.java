/*
 * Groups two interfaces: one that can refresh itself, and an ILockerUI that can show loading.
 */
package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

public interface ActivityContract {

    // 需要刷新的类
    interface Refreshable{

        void refresh();
    }

    interface ActivityView extends ILockerUI {

        void showLoading();
    }
}
