/*
 * Stores the given SylaTraPresenter in SylaTraActivity.presenter without checks.
 */
package com.galnovel.lorrotro.sylatra;

public final class SylaTraActivityMembersInjector {
  public static void injectDependency(SylaTraActivity instance,
      SylaTraPresenter f) {
    instance.presenter = f;
  }
}
