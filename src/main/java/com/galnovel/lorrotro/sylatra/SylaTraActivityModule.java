package com.galnovel.lorrotro.sylatra;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class SylaTraActivityModule {
  public static SylaTraActivity provideSylaTraActivity(Activity activity) {
    // Delegates to SylaTraModule.INSTANCE and passes the result through b_2.d before
    // returning.
    return Preconditions.checkNotNullFromProvides(SylaTraPresenterModule.Companion.asSylaTraActivity(activity));
  }
}
