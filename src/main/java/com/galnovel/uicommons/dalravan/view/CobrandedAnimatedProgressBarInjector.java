/*
 * Contract that the view component is cast to for injecting a CobrandedAnimatedProgressBar.
 */
package com.galnovel.uicommons.dalravan.view;

public interface CobrandedAnimatedProgressBarInjector {
    void injectCobrandedAnimatedProgressBar(CobrandedAnimatedProgressBar cobrandedAnimatedProgressBar);
}
