/*
 * LaunchActivityBase casts its component to this type to inject a LaunchActivity.
 */
package com.galnovel.main.launch;

public interface LaunchActivityInjector {
    void injectLaunchActivity(LaunchActivity launchActivity);
}
