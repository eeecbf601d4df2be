package com.galnovel.onboarding.vpn.presentation;

import factory.ValueFactory;

import util.Decorators;

public final class VpnPrimingViewModelKey implements ValueFactory {
  public static String getViewModelKey() {
    // The name is a string literal, so this null check never fails.
    return Decorators.checkNotNull(VpnPrimingViewModelName.getViewModelName());
  }
}
