/*
 * Assigns the two navigator fields of UsageActivity from outside the activity. Each setter writes
 * one package-visible field directly and does not check its argument.
 */
package com.galnovel.dcm.usage.presentation.activity;

import com.galnovel.dcm.usage.presentation.activity.category.CategoryIntentFactory;

import usage.intent.UsageIntentFactory;

/**
 * Helper class for setting the injected members of {@link UsageActivity}
 */
public final class UsageActivityMembers {

    public static void setFilterNavigator(UsageActivity usageActivity, UsageIntentFactory filterIntentFactory) {
        usageActivity.filterNavigator = filterIntentFactory;
    }

    public static void setCategoryNavigator(UsageActivity usageActivity, CategoryIntentFactory categoryNavigator) {
        usageActivity.categoryNavigator = categoryNavigator;
    }
}
