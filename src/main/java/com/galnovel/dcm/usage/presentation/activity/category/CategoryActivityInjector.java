/*
 * Declares the one method that fills in the injected dependencies of a CategoryActivity.
 */
package com.galnovel.dcm.usage.presentation.activity.category;

public interface CategoryActivityInjector {
  void inject(CategoryActivity activity);
}
