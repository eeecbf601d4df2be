package com.galnovel.lorrotro.sylatra;

import android.app.Activity;

import fy.a_2;

import jw.b_2;

public final class SylaTraActivityModule implements a_2 {
  public static SylaTraActivity provideSylaTraActivity(Activity activity) {
    // Delegates to SylaTraModule.INSTANCE and passes the result through b_2.d before
    // returning.
    return b_2.d(SylaTraModule.INSTANCE.provideSylaTraActivity(activity));
  }
}
