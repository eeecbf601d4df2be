/*
 * Stores the presenter directly in the activity's field, which must therefore stay visible to this
 * package.
 */
package com.galnovel.enrollment.activation.presentation.extras;

public final class EnrollmentExtrasMembersInjector {
  public static void injectPresenter(EnrollmentExtrasActivity instance,
      EnrollmentExtrasPresenter presenter) {
    instance.presenter = presenter;
  }
}
