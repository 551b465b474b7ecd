/*
 * Shows one fragment at a time inside a container view. The constructor adds every listed fragment
 * to the container hidden, then shows index 0. Later, setCurrentIndex shows the chosen fragment
 * and hides all others.
 */
package fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentSwitcher {
    /**
     * container view.
     */
    private int containerId;
    /**
     * fragments
     */
    private ArrayList<Fragment> fragments;
    /**
     * the  currentIndex.
     */
    private int currentIndex;
    /**
     * the instance of FragmentManager.
     */
    private FragmentManager fragmentManager;

    /**
     * With an empty list nothing is added or shown, and getCurrentFragment then throws
     * IndexOutOfBoundsException.
     */
    public FragmentSwitcher(FragmentManager fm, int containerViewId, ArrayList<Fragment> fragmentList) {
        fragmentManager = fm;
        containerId = containerViewId;
        fragments = fragmentList;

        initFragments();
    }

    /**
     * initial add to view.
     */
    private void initFragments() {
        for (Fragment fragment : fragments) {
            // 默认显示index = 0,可以setCurrentIndex切换
            fragmentManager.beginTransaction().add(containerId, fragment)
                    .hide(fragment).commit();
        }
        // 默认显示0.
        setCurrentIndex(0);
    }


    public Fragment getCurrentFragment() {
        return fragments.get(currentIndex);
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Each fragment gets its own committed transaction. An index outside 0..size-1 hides every
     * fragment but is still stored, so getCurrentFragment then throws.
     */
    public void setCurrentIndex(int currentIndex) {
        for (int i = 0; i < fragments.size(); i++) {
            FragmentTransaction ft = fragmentManager.beginTransaction();
            Fragment fragment = fragments.get(i);
            if (i == currentIndex) {
                ft.show(fragment);
            } else {
                ft.hide(fragment);
            }
            ft.commit();
        }
        this.currentIndex = currentIndex;
    }


}
