/*
 * Supplies the fully qualified class name of PrivacyPolicyViewModel as a fixed string key.
 */
package com.galnovel.main.privacy.presentation;

public final class PrivacyPolicyViewModelKey {

    public static String getClassName() {
        return "com.galnovel.main.privacy.presentation.PrivacyPolicyViewModel";
    }

}
