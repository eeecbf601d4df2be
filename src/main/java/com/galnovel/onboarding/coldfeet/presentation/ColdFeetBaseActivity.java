/*
 * Base for ColdFeetActivity that creates one ActivityComponentManager on demand and uses its
 * component to inject the subclass's fields once the context is available. Unlike the other
 * priming bases, it leaves view model creation extras at the AppCompatActivity default and
 * overrides only the factory, which it routes through Hilt.
 */
package com.galnovel.onboarding.coldfeet.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ColdFeetBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unsynchronized read in getComponentManager never sees a partly built
   * manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  ColdFeetBaseActivity() {
    super();
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // The check is repeated under componentLock, so concurrent first callers build only one
    // manager.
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

  // Member injection runs only once, on the first available context.
  protected void inject() {
    if (!injected) {
      injected = true;
      // Throws ClassCastException if the component does not implement ColdFeetEntryPoint.
      ColdFeetEntryPoint coldFeetEntryPoint = (ColdFeetEntryPoint) generatedComponent();
      coldFeetEntryPoint.inject(UnsafeCasts.<ColdFeetActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory serves view models that Hilt does not provide.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
