/*
 * Contract that the activity's generated component is cast to for injecting a ToolbarActivity.
 */
package com.galnovel.uicommons.activities;

public interface ToolbarActivityInjector {
    void injectToolbarActivity(ToolbarActivity sharedBaseActivity);
}
