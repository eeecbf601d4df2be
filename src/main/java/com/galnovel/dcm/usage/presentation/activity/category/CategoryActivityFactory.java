/*
 * Provides the CategoryActivity for a given Activity. If the accessor returns null, this throws
 * instead of passing null into the dependency graph.
 */
package com.galnovel.dcm.usage.presentation.activity.category;

import android.app.Activity;

import dagger.internal.Preconditions;

public final class CategoryActivityFactory {
  public static CategoryActivity provideCategoryActivity(Activity activity) {
    return Preconditions.checkNotNullFromProvides(CategoryActivityAccessor.Companion.asCategoryActivity(activity));
  }
}
