package com.galnovel.enrollment.activation.presentation.activation;

import fy.a_2;

import jw.b_2;

public final class ActivationViewModelKeyProvider implements a_2 {
  public static String provide() {
    // The key is derived only from the fixed view model class name above.
    return b_2.d(ActivationViewModelName.getViewModelClassName());
  }
}
