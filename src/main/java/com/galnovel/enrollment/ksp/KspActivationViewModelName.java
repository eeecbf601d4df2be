/*
 * Returns a fixed name string that KspActivationViewModelKey passes to jw.b_2.d.
 */
package com.galnovel.enrollment.ksp;

public final class KspActivationViewModelName {
    public static String getViewModelName() {
        return "com.galnovel.enrollment.ksp.KspActivationViewModel";
    }
}
