package com.galnovel.dcm.usage.data.daterange;

import org.joda.time.Hours;
import org.joda.time.Interval;

import com.galnovel.dcm.R;

import app.policy.DateUtils;
import app.time.DateTimeUtils;
import usagetypes.UsagePeriod;

/**
 * The date ranges that usage is shown for: the filter's presets, and the billing period, whose
 * interval comes from the data policy.
 */
public enum SelteTro {
    TODAY(UsagePeriod.Granularity.HOURLY, R.string.preset_today),
    YESTERDAY(UsagePeriod.Granularity.HOURLY, R.string.preset_yesterday),
    THIS_WEEK(UsagePeriod.Granularity.DAILY, R.string.preset_this_week),
    THIS_MONTH(UsagePeriod.Granularity.DAILY, R.string.preset_this_month),
    BILLING_PERIOD(UsagePeriod.Granularity.DAILY, R.string.preset_billing_period),
    BILLING_PERIOD_MAIN_SCREEN(UsagePeriod.Granularity.DAILY, R.string.preset_billing_period);

    private final UsagePeriod.Granularity granularity;
    private final int name;

    SelteTro(UsagePeriod.Granularity granularity, int name) {
        this.granularity = granularity;
        this.name = name;
    }

    /** The preset's name, a string resource. */
    public int getName() {
        return name;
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
