/*
 * Holds a settings view told of loads, with a reset flag, and of changes, plus a presenter taking
 * text and switch changes.
 */
package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

public class SettingContract {

    public interface SettingView extends ILockerUI {

        void onDataLoaded(boolean reset);

        void onDataChanged();
    }

    public interface SettingPresenter {

        void onValueChanged(String text);

        void onSwitchChanged(boolean isChecked);
    }
}
