/*
 * DebugActivityBase casts its component to this type to inject a DebugActivity.
 */
package com.galnovel.main.debug.presentation.common;

public interface DebugActivityInjector {
    void injectDebugActivity(DebugActivity debugActivity);
}
