package com.galnovel.enrollment.ksp;

/**
 * KspActivationActivityBase casts its generatedComponent() result to this type to inject the
 * activity.
 */
public interface KspActivationInjector {
    void inject(KspActivationActivity activity);
}
