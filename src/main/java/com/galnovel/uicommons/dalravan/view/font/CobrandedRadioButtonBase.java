/*
 * Base for CobrandedRadioButton that injects its fields from the generated component. The
 * constructor gets the component from a lazily created, cached ViewComponentManager, casts it to
 * CobrandedRadioButtonInjector and passes this view in. The subclass's theme field is therefore
 * set before its constructor body reads it.
 */
package com.galnovel.uicommons.dalravan.view.font;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

abstract class CobrandedRadioButtonBase extends AppCompatRadioButton implements GeneratedComponentManager<Object> {

  private ViewComponentManager componentManager;

  private boolean injected;

  CobrandedRadioButtonBase(Context context, AttributeSet attrs) {
    super(context, attrs);

     inject();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  protected ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

   protected void inject() {
    // The injected flag guards against injecting twice if inject is called again after
    // construction.
    if (!injected) {
      injected = true;
      ((CobrandedRadioButtonInjector) generatedComponent()).injectRadioButton((CobrandedRadioButton) UnsafeCasts.unsafeCast(this));
    }
  }


  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }
}
