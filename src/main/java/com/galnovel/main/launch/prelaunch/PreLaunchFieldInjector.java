/*
 * Static setter that injection uses to write the IntentModifier into PreLaunchActivity's
 * package-visible launchActivityNavigation field.
 */
package com.galnovel.main.launch.prelaunch;

import app.intent.IntentModifier;

public final class PreLaunchFieldInjector {
   public static void injectService(PreLaunchActivity activity, IntentModifier launchActivityNavigation) {
      activity.launchActivityNavigation = launchActivityNavigation;
   }
}
