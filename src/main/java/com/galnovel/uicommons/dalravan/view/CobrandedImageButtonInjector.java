/*
 * Contract that the view component is cast to for injecting a CobrandedImageButton.
 */
package com.galnovel.uicommons.dalravan.view;

public interface CobrandedImageButtonInjector {
    void injectCobrandedImageButton(CobrandedImageButton cobrandedImageButton);
}
