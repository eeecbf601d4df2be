/*
 * Injection method that the base activity's inject calls through the activity component.
 */
package com.galnovel.onboarding.coldfeet.presentation;

public interface ColdFeetEntryPoint {
  void inject(ColdFeetActivity coldFeetActivity);
}
