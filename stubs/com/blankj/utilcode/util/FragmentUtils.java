// Stand-in for the utilcode library's FragmentUtils: add and pop over the support FragmentManager.
package com.blankj.utilcode.util;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

public final class FragmentUtils {

    private FragmentUtils() {
    }

    /**
     * Adds the fragment into the container, hidden when isHide, and onto the back stack when
     * isAddStack.
     */
    public static void add(FragmentManager fm, Fragment fragment, int containerId, boolean isHide, boolean isAddStack) {
        String tag = fragment.getClass().getName();
        FragmentTransaction ft = fm.beginTransaction().add(containerId, fragment, tag);
        if (isHide) ft.hide(fragment);
        if (isAddStack) ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Pops the top back-stack entry at once.
     */
    public static void pop(FragmentManager fm) {
        fm.popBackStackImmediate();
    }
}
