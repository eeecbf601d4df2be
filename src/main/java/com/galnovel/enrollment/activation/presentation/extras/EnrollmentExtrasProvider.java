/*
 * Exposes the current Activity as an EnrollmentExtrasActivity through ExtrasActivityCaster, and
 * Dagger's provides check rejects null.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class EnrollmentExtrasProvider {
  public static EnrollmentExtrasActivity provideActivity(Activity activity) {
    return Preconditions.checkNotNullFromProvides(ExtrasActivityAccessor.ExtrasActivityCaster.toExtrasActivity(activity));
  }
}
