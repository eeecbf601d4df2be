package com.galnovel.onboarding.adminpriming.presentation;

import factory.ValueFactory;

import util.Decorators;

public final class DeviceAdminPrimingViewModelKey implements ValueFactory {
  /**
   * The name is a string literal, so this null check never fails.
   */
  public static String getViewModelKey() {
    return Decorators.checkNotNull(DeviceAdminPrimingViewModelName.getViewModelName());
  }
}
