package com.galnovel.main.main;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.galnovel.main.menu.presentation.MenuActivity;
import injection.Casts;
import injection.ComponentOwner;

/**
 * Injects MainActivity once a context is available. The casts rely on this instance being a
 * ComponentOwner and a MainActivity.
 */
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
      // The flag makes later context callbacks skip injection.
      if (!this.injected) {
         this.injected = true;
         ((MainActivityInjector)((ComponentOwner)Casts.cast(this)).generatedComponent()).injectActivity((MainActivity)Casts.cast(this));
      }

   }
}
