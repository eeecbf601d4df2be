/*
 * Injection method that the base activity's inject calls through the activity component.
 */
package com.galnovel.onboarding.init.presentation;

public interface InitEntryPoint {
  void inject(InitActivity initActivity);
}
