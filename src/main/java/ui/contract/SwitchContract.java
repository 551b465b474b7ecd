/*
 * Holds a view whose adapters can be refreshed and a presenter receiving switch state.
 */
package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

public interface SwitchContract {

    interface SwitchView extends ILockerUI {

        void refreshAdapters();
    }

    interface SwitchPresenter {

        void onSwitchChanged(boolean isChecked);
    }
}
