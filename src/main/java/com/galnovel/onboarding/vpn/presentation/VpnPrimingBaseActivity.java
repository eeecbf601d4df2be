/*
 * Base for VpnPrimingActivity that creates one ActivityComponentManager on first request and uses
 * its component to inject the subclass's fields. Injection is tied to the context listener added
 * in the constructor and runs once during onCreate. View model creation uses Hilt's activity
 * factory and extras from ViewModelCreationExtras.
 */
package com.galnovel.onboarding.vpn.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galnovel.application.ViewModelCreationExtras;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class VpnPrimingBaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile so that the unsynchronized read in getComponentManager sees a fully built manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  VpnPrimingBaseActivity() {
    super();
    _initHiltInternal();
    ViewModelCreationExtras.enable(this);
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
    // Checking again inside componentLock stops concurrent first callers from creating two
    // managers.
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
      // Throws ClassCastException if the component does not implement VpnPrimingEntryPoint.
      VpnPrimingEntryPoint vpnPrimingEntryPoint = (VpnPrimingEntryPoint) generatedComponent();
      vpnPrimingEntryPoint.inject(UnsafeCasts.<VpnPrimingActivity>unsafeCast(this));
    }
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    return ViewModelCreationExtras.of(this);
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
