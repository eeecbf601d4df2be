package com.galnovel.dcm.filter.data;

import android.os.Parcelable;

import com.galnovel.dcm.usage.data.api.request.UsageRequestParams;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;

/**
 * Parcelable so a filter can be stored in an Intent and read back, as the filter activities do.
 */
public interface Filter extends Parcelable {

    /**
     * Returns date period this filter works with.
     */
    DatePeriod getDatePeriod();

    /**
     * Returns whether this filter differs from the given one.
     */
    boolean differsFrom(Filter anotherFilter);

    /**
     * Converts fields to API request params.
     */
    UsageRequestParams toRequestParams();

    /**
     * Returns true if this filter is valid.
     */
    boolean isValid();
}
