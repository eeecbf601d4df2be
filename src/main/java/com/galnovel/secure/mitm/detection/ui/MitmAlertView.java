package com.galnovel.secure.mitm.detection.ui;

/**
 * Interface that abstracts the concrete implementation of the view.
 *
 * In this case the view is represented by an activity.
 */
public interface MitmAlertView {

    /**
     * Implemented by the activity, which opens the first network settings screen that resolves.
     */
    void openNetworkSettings();
}
