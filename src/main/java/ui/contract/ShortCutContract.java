/*
 * Pairs a shortcut view with a presenter. The view is told when a cube at a position changes, is
 * removed or is added, and when all cubes are reloaded or cleared. The presenter is also an
 * IShortCubeObs and exposes ShortCubeFuBean groups by position.
 */
package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.shortcube.IShortCubeObs;
import com.selrenor.photolocker.shortcube.ShortCube;
import com.selrenor.photolocker.shortcube.ShortCubeFuBean;

import java.util.List;

public interface ShortCutContract {

    interface ShortCutView extends ILockerUI {
        void onCubeChanged(int position);

        void onCubeRemoved(int position);

        void onCubeAdded(int position);

        void onCubesReloaded();

        void onCubesCleared();
    }

    interface ShortCutPresenter extends IShortCubeObs {

        int getDataSize();

        ShortCubeFuBean getGroup(int position);

        void markSeen(int position);

        ShortCube getChild(int y, int x);

        List<ShortCubeFuBean> getGroups();

        void updateItem(ShortCubeFuBean fuBean);

    }
}
