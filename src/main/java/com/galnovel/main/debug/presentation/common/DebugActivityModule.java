/*
 * Assigns the presenter field of a DebugActivity directly, which works because that field is
 * package-private.
 */
package com.galnovel.main.debug.presentation.common;

public final class DebugActivityModule {

    public static void setPresenter(DebugActivity instance, DebugPresenter presenter1) {
        instance.presenter = presenter1;
    }
}
