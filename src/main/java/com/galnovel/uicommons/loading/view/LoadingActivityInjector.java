/*
 * Implemented by the generated component; BaseLoadingActivity calls it to inject LoadingActivity
 * instances.
 */
package com.galnovel.uicommons.loading.view;

public interface LoadingActivityInjector {
  void injectLoadingActivity(LoadingActivity toInject);
}
