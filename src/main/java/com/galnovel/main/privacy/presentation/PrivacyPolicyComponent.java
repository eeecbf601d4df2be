/*
 * Declares the entry point that injects a PrivacyPolicyActivity's dependencies, called once by its
 * base class.
 */
package com.galnovel.main.privacy.presentation;

public interface PrivacyPolicyComponent {
    void inject(PrivacyPolicyActivity activity);
}
