package com.mirotra.customer.core.common.misc;

/**
 * A screen that handles the back button itself and hears how its tabs' loads end.
 */
public interface BackPressHandler {

    /** @return true when the press was handled */
    boolean onBackPressed();

    /** The tab at the index has loaded its content. */
    default void onTabLoaded(int index) {
    }

    /** The tab at the index failed to load. */
    default void onTabLoadError(int index) {
    }
}
