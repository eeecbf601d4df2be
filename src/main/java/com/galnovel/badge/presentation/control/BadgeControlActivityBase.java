/*
 * Injects BadgeControlActivity's members once a context is available, through an activity
 * component built lazily on first use. View models get both Hilt's factory and creation extras
 * built from this activity, so Hilt can give each one a SavedStateHandle.
 */
package com.galnovel.badge.presentation.control;

import android.content.Context;

import androidx.activity.ComponentActivity;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import com.galnovel.application.ViewModelCreationExtras;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * The Hilt base of the badge screen, in the shape of the tree's other activity bases: its members
 * are injected once a context is available, and its view models come from Hilt's factory.
 */
public abstract class BadgeControlActivityBase extends ComponentActivity implements GeneratedComponentManager<Object> {
  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  private boolean injected = false;

  BadgeControlActivityBase() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        injectActivity();
      }
    });
    // Must run in the constructor, because SavedStateHandle support has to be registered before
    // the saved state is restored in onCreate.
    ViewModelCreationExtras.enable(this);
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked: the lock is taken only while no manager exists, and the recheck keeps racing
    // first callers from building two.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager;
  }

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((BadgeControlActivityInjector) generatedComponent()).injectBadgeControlActivity((BadgeControlActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public CreationExtras getDefaultViewModelCreationExtras() {
    // Rebuilt on each call: this activity is both the registry owner and the store owner, and the
    // intent's extras, when present, become the default arguments of each SavedStateHandle.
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
