/*
 * Contract for a parcelable filter that can be validated, compared with another filter, and turned
 * into a date period and usage request parameters.
 */
package com.galnovel.ui.filter;

import android.os.Parcelable;

import com.galnovel.data.api.model.request.usage.UsageRequestParams;
import com.galnovel.model.usage.daterange.DatePeriod;

public interface Filter extends Parcelable {
    boolean isValid();

    boolean differsFrom(Filter other);

    DatePeriod getDatePeriod();

    UsageRequestParams toRequestParams();
}
