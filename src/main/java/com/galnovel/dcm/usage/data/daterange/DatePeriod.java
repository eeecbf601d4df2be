/*
 * Describes a period of dates as an interval, a SelteTro type, a granularity and a length, and can
 * be parceled.
 */
package com.galnovel.dcm.usage.data.daterange;

import android.os.Parcelable;

import org.joda.time.Interval;

import usagetypes.UsagePeriod;

/**
 * Represents date period interval
 */
public interface DatePeriod extends Parcelable {

    Interval getInterval();

    SelteTro getDatePeriodType();

    UsagePeriod.Granularity getGranularity();

    int getLength();

}
