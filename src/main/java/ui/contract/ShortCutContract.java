package ui.contract;

import com.selrenor.photolocker.photoschema.basicui.ILockerUI;
import com.selrenor.photolocker.shortcube.IShortCubeObs;
import com.selrenor.photolocker.shortcube.ShortCube;
import com.selrenor.photolocker.shortcube.ShortCubeFuBean;

import java.util.List;

public interface ShortCutContract {

    interface ShortCutView extends ILockerUI {
        void showItem(int position);

        void onItemRemoved(int position);

        void onItemAdded(int position);

        void refresh();

        void showEmpty();
    }

    /**
     * Extends IShortCubeObs, so every presenter implementation also has to provide that
     * interface's methods.
     */
    interface ShortCutPresenter extends IShortCubeObs {

        int getCount();

        ShortCubeFuBean getFuBean(int position);

        void removeAt(int position);

        /**
         * Argument order is y first, then x.
         */
        ShortCube getShortCube(int y, int x);

        List<ShortCubeFuBean> getFuBeans();

        void addFuBean(ShortCubeFuBean fuBean);

    }
}
