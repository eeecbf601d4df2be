package com.galnovel.enrollment.activation.presentation.extras;

import android.app.Activity;

import fy.a_2;

import jw.b_2;

public final class EnrollmentExtrasProvider implements a_2 {
  public static EnrollmentExtrasActivity provideActivity(Activity activity) {
    return b_2.d(ExtrasActivityAccessor.caster.a(activity));
  }
}
