/*
 * Returns the view model name as its key, failing with NullPointerException if the name is null.
 */
package com.galnovel.onboarding.init.presentation;


import dagger.internal.Preconditions;

public final class InitViewModelKey {
  public static String getViewModelKey() {
    return Preconditions.checkNotNull(InitViewModelName.getViewModelName());
  }
}
