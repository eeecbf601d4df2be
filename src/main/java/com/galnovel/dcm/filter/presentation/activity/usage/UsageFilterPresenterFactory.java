package com.galnovel.dcm.filter.presentation.activity.usage;

public final class UsageFilterPresenterFactory {

    /**
     * Lets code outside the package create the presenter, whose constructor is package-private.
     */
    public static UsageFilterPresenter create(UsageFilterView view) {
        return new UsageFilterPresenter(view);
    }
}
