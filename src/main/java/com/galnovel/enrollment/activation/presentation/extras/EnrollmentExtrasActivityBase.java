/*
 * Base for the extras screen that lazily builds its Hilt activity component and injects
 * EnrollmentExtrasActivity once a context is available. The component manager is created on first
 * use under double-checked locking. View models get Hilt's activity factory wrapped around the
 * default factory. Unlike the activation base, this class does not override the view-model
 * creation extras.
 */
package com.galnovel.enrollment.activation.presentation.extras;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class EnrollmentExtrasActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {

  /**
   * Volatile so that threads which skip the lock see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // ensures the activity is injected only once
  private boolean injected = false;

  EnrollmentExtrasActivityBase() {
    this.registerContextListener();
  }

  // injection happens once a context is available
  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        EnrollmentExtrasActivityBase.this.injectActivity();
      }
    });
  }

  /**
   * Checks once without the lock and again inside it, so only one manager is ever created.
   */
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Marks the flag before injecting. It relies on the generated component implementing
   * EnrollmentExtrasInjector; otherwise the cast fails with a ClassCastException.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((EnrollmentExtrasInjector) generatedComponent())
              .inject(((EnrollmentExtrasActivity) UnsafeCasts.unsafeCast(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return  DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
