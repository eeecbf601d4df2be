/*
 * Component contract that MitmAlertHiltActivity.inject calls to fill fields.
 */
package com.galnovel.secure.mitm.detection.ui;

public interface MitmAlertActivityInjector {
    void injectActivity(MitmAlertActivity activity);
}
