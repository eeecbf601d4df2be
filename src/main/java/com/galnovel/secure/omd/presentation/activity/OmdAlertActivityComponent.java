/*
 * Component contract that fills an OmdAlertActivity's injected fields.
 */
package com.galnovel.secure.omd.presentation.activity;

public interface OmdAlertActivityComponent {
    void inject(OmdAlertActivity activity);
}
