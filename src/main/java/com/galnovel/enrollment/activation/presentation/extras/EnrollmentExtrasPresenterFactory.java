/*
 * Creates an EnrollmentExtrasPresenterImpl for the given view through its package-private
 * constructor.
 */
package com.galnovel.enrollment.activation.presentation.extras;

public final class EnrollmentExtrasPresenterFactory {
  public static EnrollmentExtrasPresenterImpl create(EnrollmentExtrasView view) {
    return new EnrollmentExtrasPresenterImpl(view);
  }
}
