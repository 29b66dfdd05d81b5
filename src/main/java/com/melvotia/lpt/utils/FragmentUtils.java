package com.melvotia.lpt.utils;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

/**
 * Fragment transactions of the app's screens (support FragmentManager).
 */
public class FragmentUtils {

    /**
     * Adds the fragment to the container, without a back stack entry.
     */
    public static void addFragment(int containerId, Fragment fragment, FragmentManager fm) {
        // commit() runs later on the main thread, so the fragment is not yet added when this
        // returns.
        fm.beginTransaction().add(containerId, fragment).commit();
    }

    /**
     * Hides the shown fragment of the container and adds this one under the tag; only a non-null
     * tag puts the step on the back stack.
     */
    public static void addFragment(int containerId, Fragment fragment, FragmentManager fm, String tag) {
        // Only the topmost shown fragment in this container is hidden. Without a tag, Back will
        // not show the hidden fragment again.
        FragmentTransaction transaction = hideCurrent(containerId, fm).add(containerId, fragment, tag);
        if (tag != null) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    /**
     * Hides the shown fragment of the container and adds this one as a back stack step, so Back
     * returns to the previous one.
     */
    public static void showFragment(int containerId, Fragment fragment, FragmentManager fm, String tag) {
        // A null tag still adds a back stack entry, but one that has no name.
        hideCurrent(containerId, fm).add(containerId, fragment, tag).addToBackStack(tag).commit();
    }

    /**
     * The last added fragment that is shown, or null.
     */
    public static Fragment getCurrentFragment(FragmentManager fm) {
        // The search runs from the end because the list follows the order of adding. The null
        // check skips entries that are null.
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * Pops the top back stack step.
     *
     * @return true if there was a step to pop
     */
    public static boolean popBackStack(FragmentManager fm) {
        if (fm.getBackStackEntryCount() > 0) {
            // The pop is queued, so the entry count is unchanged when this returns.
            fm.popBackStack();
            return true;
        }
        return false;
    }

    /**
     * Pops back to and including the step with this tag, at once, so that a following add sees
     * the result. Does nothing for a null tag.
     */
    public static void popFragment(FragmentManager fm, String tag) {
        if (tag != null) {
            // If no entry has this tag, nothing is popped.
            fm.popBackStackImmediate(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }

    /**
     * The transaction is not committed here. The caller adds and commits, so the hide and the add
     * take effect together.
     */
    private static FragmentTransaction hideCurrent(int containerId, FragmentManager fm) {
        FragmentTransaction transaction = fm.beginTransaction();
        List<Fragment> fragments = fm.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden() && fragment.getId() == containerId) {
                transaction.hide(fragment);
                break;
            }
        }
        return transaction;
    }
}
