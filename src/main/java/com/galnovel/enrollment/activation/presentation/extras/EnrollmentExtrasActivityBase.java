package com.galnovel.enrollment.activation.presentation.extras;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import c.b_2;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import fw.a_2;

import iw.c_2;
import iw.e_2;

abstract class EnrollmentExtrasActivityBase extends AppCompatActivity implements c_2 {

  private volatile ActivityComponentManager componentManager;

  private final Object componentLock = new Object();

  // ensures the activity is injected only once
  private boolean injected = false;

  EnrollmentExtrasActivityBase() {
    this.registerContextListener();
  }

  // injection happens once a context is available
  private void registerContextListener() {
    // Runs during super.onCreate, so the presenter is set before the subclass's onCreate code uses
    // it.
    addOnContextAvailableListener(new b_2() {
      @Override
      public void a(Context context) {
        EnrollmentExtrasActivityBase.this.injectActivity();
      }
    });
  }

  public final ActivityComponentManager getComponentManager() {
    // Double-checked locking: the volatile field publishes the manager safely, and only one
    // manager is ever created.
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

  protected void injectActivity() {
    if (!injected) {
      injected = true;
      ((EnrollmentExtrasInjector) s())
              .inject(((EnrollmentExtrasActivity) e_2.a(this)));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return  a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  @Override
  public final Object s() {
    // Delegates to the component manager, which is created lazily.
    return getComponentManager().s();
  }
}
