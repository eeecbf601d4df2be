/*
 * Returns what jw.b_2.d gives for KspActivationViewModelName's name string.
 */
package com.galnovel.enrollment.ksp;

public final class KspActivationViewModelKey implements fy.a_2 {
    public static String getViewModelKey() {
        return jw.b_2.d(KspActivationViewModelName.getViewModelName());
    }
}
