/*
 * Contract that the view component is cast to for injecting a CobrandedToolbar.
 */
package com.galnovel.uicommons.dalravan.view;

public interface CobrandedToolbarInjector {
    void injectCobrandedToolbar(CobrandedToolbar cobrandedToolbar);
}
