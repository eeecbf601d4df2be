/*
 * Base for the activation screen that builds its Hilt activity component lazily and injects the
 * concrete ActivationActivity once a context is available. The component is created on first
 * request under double-checked locking, and the injected flag limits injection to a single pass.
 * View models get Hilt's activity factory wrapped around the default factory, and their creation
 * extras come from ViewModelCreationExtras.
 */
package com.galnovel.enrollment.activation.presentation.activation;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galnovel.application.ViewModelCreationExtras;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class ActivationActivityBase extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that threads which skip the lock see a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  /**
   * The listener is registered here because injection has to wait for a context, which
   * construction does not yet have.
   */
  ActivationActivityBase() {
    this.registerContextListener();
    ViewModelCreationExtras.enable(this);
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        ActivationActivityBase.this.injectActivity();
      }
    });
  }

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
   * The flag is set before inject, so a repeated context callback does not inject a second time.
   */
  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((ActivationInjector) generatedComponent()).inject((ActivationActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return ViewModelCreationExtras.of(this);
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
