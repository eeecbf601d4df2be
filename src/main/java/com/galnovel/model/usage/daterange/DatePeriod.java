/*
 * Common read-only view of a selected date range; extending Parcelable lets implementations be
 * passed between Android components in a Parcel.
 */
package com.galnovel.model.usage.daterange;

import android.os.Parcelable;

import com.galnovel.data.api.model.response.policy.CapPeriod;

import org.joda.time.Interval;

public interface DatePeriod extends Parcelable {
    DatePeriodType getDatePeriodType();

    Interval getDatePeriod();

    CapPeriod.Granularity getGranularity();

    int getPeriodLength();

    String getRangeLabel();
}
