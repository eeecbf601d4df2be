package com.galnovel.onboarding.init.presentation;

import factory.ValueFactory;

import util.Decorators;

public final class InitViewModelKey implements ValueFactory {
  public static String getViewModelKey() {
    // The name is a string literal, so this null check never fails.
    return Decorators.checkNotNull(InitViewModelName.getViewModelName());
  }
}
