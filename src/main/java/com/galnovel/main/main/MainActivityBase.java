/*
 * Base for MainActivity that registers, from its constructor, a listener which injects the
 * activity once a context is available. inject reaches the generated component by casting this
 * instance to GeneratedComponentManager, then passes itself, cast to MainActivity, to
 * MainActivityInjector. The injected flag limits this to the first call, so later context
 * callbacks do nothing.
 */
package com.galnovel.main.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.main.menu.presentation.MenuActivity;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManager;

abstract class MainActivityBase extends MenuActivity {
   private boolean injected = false;

   MainActivityBase() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            MainActivityBase.this.inject();
         }
      });
   }

   @Override
   protected void inject() {
      if (!this.injected) {
         this.injected = true;
         ((MainActivityInjector)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity((MainActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
