/*
 * Lets code outside the package create the presenter, whose constructor is package-private.
 */
package com.galnovel.dcm.filter.presentation.activity.datapolicy;


public final class DataPolicyFilterPresenterFactory {

    public static DataPolicyFilterPresenter create(DataPolicyFilterView view) {
        return new DataPolicyFilterPresenter(view);
    }
}
