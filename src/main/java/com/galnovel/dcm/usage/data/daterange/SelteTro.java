package com.galnovel.dcm.usage.data.daterange;

import org.joda.time.Hours;
import org.joda.time.Interval;

import app.policy.DateUtils;
import app.time.DateTimeUtils;
import usagetypes.UsagePeriod;

/**
 * The date ranges that usage is shown for: the filter's presets, and the billing period, whose
 * interval comes from the data policy.
 */
public enum SelteTro {
    TODAY(UsagePeriod.Granularity.HOURLY),
    YESTERDAY(UsagePeriod.Granularity.HOURLY),
    THIS_WEEK(UsagePeriod.Granularity.DAILY),
    THIS_MONTH(UsagePeriod.Granularity.DAILY),
    BILLING_PERIOD(UsagePeriod.Granularity.DAILY),
    BILLING_PERIOD_MAIN_SCREEN(UsagePeriod.Granularity.DAILY);

    private final UsagePeriod.Granularity granularity;

    SelteTro(UsagePeriod.Granularity granularity) {
        this.granularity = granularity;
    }

    public UsagePeriod.Granularity getGranularity() {
        return granularity;
    }

    /** The range as of now; null for the billing period, which the policy gives. */
    public Interval getInterval() {
        switch (this) {
            case TODAY:
                return DateTimeUtils.todayInterval();
            case YESTERDAY:
                return DateTimeUtils.yesterdayInterval();
            case THIS_WEEK:
                return DateUtils.currentWeekInterval();
            case THIS_MONTH:
                return DateUtils.currentMonthInterval();
            default:
                return null;
        }
    }

    /** The number of the range's points at its granularity; 0 without an interval. */
    public int getLength() {
        Interval interval = getInterval();
        return interval == null ? 0 : (int) Math.round(Hours.hoursIn(interval).getHours() / granularity.getHoursSpan());
    }
}
