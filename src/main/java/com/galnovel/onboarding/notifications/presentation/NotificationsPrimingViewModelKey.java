package com.galnovel.onboarding.notifications.presentation;

import factory.ValueFactory;

import util.Decorators;

public final class NotificationsPrimingViewModelKey implements ValueFactory {
  public static String getViewModelKey() {
    // The name is a string literal, so this null check never fails.
    return Decorators.checkNotNull(NotificationsPrimingViewModelName.getViewModelName());
  }
}
