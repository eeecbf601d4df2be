/*
 * Gives an activity a lazily built ActivityComponentManager and uses the component it yields to
 * inject a PreLaunchActivity once the activity's context becomes available. The constructor
 * registers the context listener, the listener calls inject, and inject reaches the component
 * through generatedComponent, which builds the manager on first use. The default ViewModel factory
 * is Hilt's activity factory wrapped around the superclass one.
 */
package com.galnovel.main.launch.prelaunch;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {
   private final Object componentLock = new Object();
   /**
    * Volatile so that a thread seeing it non-null in getComponentManager's unlocked check also
    * sees the fully built manager.
    */
   private volatile ActivityComponentManager componentManager;
   private boolean injected = false;

   BaseActivity() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            BaseActivity.this.inject();
         }
      });
   }

   /**
    * The injected flag lets only the first call do work, so repeated context callbacks do not
    * inject twice. The cast only succeeds when this instance is a PreLaunchActivity.
    */
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((PreLaunchActivityInjector)this.generatedComponent()).injectActivity(UnsafeCasts.<PreLaunchActivity>unsafeCast(this));
      }

   }

   public final ActivityComponentManager getComponentManager() {
      if (this.componentManager == null) {
         synchronized(this.componentLock) {
            // Checked again under the lock because two threads can both pass the outer check, and
            // only the first may create the manager.
            if (this.componentManager == null) {
               this.componentManager = this.createComponentManager();
            }
         }
      }

      return this.componentManager;
   }

   protected ActivityComponentManager createComponentManager() {
      return new ActivityComponentManager(this);
   }

   @Override
   public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
   }

   @Override
   public final Object generatedComponent() {
      return this.getComponentManager().generatedComponent();
   }
}
