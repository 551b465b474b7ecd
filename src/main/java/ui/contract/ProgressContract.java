/*
 * Holds a progress view given counts by type and value, and a cancellable presenter.
 */
package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

public class ProgressContract {

    public interface ProgressView extends ILockerUI {

        void updateCount(int type, int value);
    }

    public interface ProgressPresenter {

        void cancel();
    }
}
