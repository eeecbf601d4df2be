/*
 * Builds one activity component lazily for each instance. That component injects
 * AuthenticationActivity's fields once a context is available, and Hilt's view-model factory,
 * which wraps the default one, also draws on it.
 */
package com.galnovel.authentication.auth.presentation;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.activity.contextaware.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Hilt base of the sign-in screen: it owns a lazily built activity component and injects the
 * subclass once the activity has a context.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
  /**
   * Volatile for the double-checked creation below; componentLock guards only that creation.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();
  private boolean injected = false;

  BaseActivity() {
    this.registerContextListener();
  }

  private void registerContextListener() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        BaseActivity.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // The unlocked check serves the calls after the first; the check under the lock keeps two
    // first callers from each building a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * This is an overridable hook, which getComponentManager calls at most once per instance.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void injectActivity() {
    // The flag is set before injecting, so a repeat call does nothing; the cast throws
    // ClassCastException if this is not an AuthenticationActivity.
    if (!injected) {
      injected = true;
      ((AuthenticationActivityInjector) generatedComponent()).inject((AuthenticationActivity) UnsafeCasts.unsafeCast(this));
    }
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
