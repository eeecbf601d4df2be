/*
 * Returns the PrivacyPolicyViewModel class-name key after passing it through Decorators.decorate.
 */
package com.galnovel.main.privacy.presentation;

import decorators.Decorators;
import provider.Provider;

public final class PrivacyPolicyViewModelProvider implements Provider {

    public static String getViewModel() {
        return Decorators.decorate(PrivacyPolicyViewModelKey.getClassName());
    }

}
