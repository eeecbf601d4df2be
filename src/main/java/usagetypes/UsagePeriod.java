/*
 * Reporting periods, each with a label ID and the granularity of its chart points. Each period can
 * also step a timestamp back by one period.
 */
package usagetypes;

import app.di3.StyleIds;
import app.policy.DateUtils;

public enum UsagePeriod {

    MONTHLY(StyleIds.monthlyLabel, UsagePeriod.Granularity.DAILY),
    /**
     * DAILY alone overrides the step to go back one day; MONTHLY and THIS_PERIOD use the month
     * step below.
     */
    DAILY(StyleIds.dailyLabel, UsagePeriod.Granularity.HOURLY) {
        @Override
        public long minusOnePeriod(long timestamp) {
            return DateUtils.previousDayMillis(timestamp);
        }
    },
    THIS_PERIOD(StyleIds.thisPeriodLabel, UsagePeriod.Granularity.DAILY);

    private int stringResId;

    private UsagePeriod.Granularity granularity;

    public UsagePeriod.Granularity getGranularity() {
        return granularity;
    }

    public long minusOnePeriod(long timestamp) {
        return DateUtils.previousMonthMillis(timestamp);
    }


    public int getStringResId() {
        return stringResId;
    }

    UsagePeriod(int stringResId, UsagePeriod.Granularity granularity) {
        this.stringResId = stringResId;
        this.granularity = granularity;
    }

    /**
     * hoursSpan is the hours each point covers: DAILY points span 24 hours, HOURLY points 1, so
     * one day of HOURLY data is 24 points.
     */
    public enum Granularity {
        DAILY(24.0), HOURLY(1.0);

        private double hoursSpan;

        Granularity(double hoursSpan) {
            this.hoursSpan = hoursSpan;
        }

        public double getHoursSpan() {
            return hoursSpan;
        }
    }
}
