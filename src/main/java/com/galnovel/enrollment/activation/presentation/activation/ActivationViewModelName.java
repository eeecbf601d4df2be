/*
 * Returns the fully qualified ActivationViewModel class name as a constant string.
 */
package com.galnovel.enrollment.activation.presentation.activation;

public final class ActivationViewModelName {
  public static String getViewModelClassName() {
    return "com.galnovel.enrollment.activation.presentation.activation.ActivationViewModel";
  }
}
