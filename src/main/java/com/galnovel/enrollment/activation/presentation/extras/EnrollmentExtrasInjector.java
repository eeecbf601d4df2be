/*
 * The extras base casts its generated component to this type to inject the activity.
 */
package com.galnovel.enrollment.activation.presentation.extras;

public interface EnrollmentExtrasInjector {
  void inject(EnrollmentExtrasActivity enrollmentExtrasActivity);
}
