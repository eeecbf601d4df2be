package com.galnovel.dcm.usage.presentation.activity.category;

import android.app.Activity;

import checks.Preconditions;
import factory.Factory;

public final class CategoryActivityFactory implements Factory {
  /**
   * The module's result passes a non-null check before it is handed out.
   */
  public static CategoryActivity provideCategoryActivity(Activity activity) {
    return Preconditions.checkNotNullFromProvides(CategoryModule.INSTANCE.provideCategoryActivity(activity));
  }
}
