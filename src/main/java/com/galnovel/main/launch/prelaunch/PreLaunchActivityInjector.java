/*
 * Contract a generated component implements so that BaseActivity can have it fill a
 * PreLaunchActivity's fields.
 */
package com.galnovel.main.launch.prelaunch;

public interface PreLaunchActivityInjector {
   void injectActivity(PreLaunchActivity activity);
}
