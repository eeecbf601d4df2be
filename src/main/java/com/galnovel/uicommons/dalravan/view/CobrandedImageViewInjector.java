/*
 * Contract that the view component is cast to for injecting a CobrandedImageView.
 */
package com.galnovel.uicommons.dalravan.view;

public interface CobrandedImageViewInjector {
    void injectCobrandedImageView(CobrandedImageView cobrandedImageView);
}
