package contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;

/**
 * Full-screen viewer: rotation and the bottom bar are presenter calls the view makes; nothing is
 * called back.
 */
public interface PhotoRotateContract {

    interface RotateView extends ILockerUI {
    }

    interface Presenter {
    }
}
