package com.galnovel.enrollment.activation.presentation.extras;

import fy.a_2;

public final class EnrollmentExtrasPresenterFactory implements a_2 {
  /**
   * Creates a new presenter on every call, tied to the given view.
   */
  public static EnrollmentExtrasPresenterImpl create(EnrollmentExtrasView view) {
    return new EnrollmentExtrasPresenterImpl(view);
  }
}
