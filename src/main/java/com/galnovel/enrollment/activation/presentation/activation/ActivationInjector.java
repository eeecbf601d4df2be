package com.galnovel.enrollment.activation.presentation.activation;

/**
 * The object returned by generatedComponent() in ActivationActivityBase must implement this, or the
 * cast in injectActivity fails.
 */
public interface ActivationInjector {
  void inject(ActivationActivity activationActivity);
}
