/*
 * Supplies the fixed ActivationViewModel class name as a key, and Dagger's provides check rejects
 * a null value.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import dagger.internal.Preconditions;

public final class ActivationViewModelKeyProvider {
  public static String provide() {
    return Preconditions.checkNotNullFromProvides(ActivationViewModelName.getViewModelClassName());
  }
}
