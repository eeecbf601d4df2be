package com.galnovel.main.licenses.presentation;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.uicommons.activities.ToolbarActivity;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Injects LicensesActivity once a context is available. It relies on this instance also being a
 * GeneratedComponentManager and a LicensesActivity for the casts.
 */
abstract class LicensesActivityBase extends ToolbarActivity {
   private boolean injected = false;

   LicensesActivityBase() {
      this.registerContextListener();
   }

   private void registerContextListener() {
      this.addOnContextAvailableListener(new OnContextAvailableListener() {
         @Override
         public void onContextAvailable(Context context) {
            LicensesActivityBase.this.inject();
         }
      });
   }

   @Override
   protected void inject() {
      // The flag makes later context callbacks skip injection.
      if (!this.injected) {
         this.injected = true;
         ((LicensesActivityInjector)((GeneratedComponentManager<?>)UnsafeCasts.unsafeCast(this)).generatedComponent()).injectActivity((LicensesActivity)UnsafeCasts.unsafeCast(this));
      }

   }
}
