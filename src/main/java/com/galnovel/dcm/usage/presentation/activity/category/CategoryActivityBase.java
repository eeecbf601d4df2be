/*
 * Sets up one-time dependency injection for the category screen. The constructor registers a
 * listener that calls inject once the activity gets a Context. The injected flag turns every later
 * call to inject into a no-op.
 */
package com.galnovel.dcm.usage.presentation.activity.category;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import app.usage6.BaseUsageActivity;
import app.usage6.UsagePresenter;

abstract class CategoryActivityBase<P extends UsagePresenter> extends BaseUsageActivity<P> {
  /**
   * Lets the component inject the activity at most once, whether inject is reached from the
   * context listener or from anywhere else.
   */
  private boolean injected = false;

  CategoryActivityBase() {
    registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  // Injects the activity's dependencies only once
  @Override
  protected void inject() {
    if (!injected) {
      // The flag is set before injecting, so a call that re-enters inject during injection does
      // nothing.
      injected = true;
      ((CategoryActivityInjector) ((GeneratedComponentManager) UnsafeCasts.unsafeCast(this)).generatedComponent())
          .inject((CategoryActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
