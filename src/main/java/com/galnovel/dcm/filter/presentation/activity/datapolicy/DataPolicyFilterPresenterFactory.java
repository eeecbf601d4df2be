package com.galnovel.dcm.filter.presentation.activity.datapolicy;

import fy.a_2;

public final class DataPolicyFilterPresenterFactory implements a_2 {

    /**
     * Each call returns a new presenter bound to the given view.
     */
    public static DataPolicyFilterPresenter create(DataPolicyFilterView view) {
        return new DataPolicyFilterPresenter(view);
    }
}
