/*
 * Chooses the DatePeriod class for a SelteTro. BILLING_PERIOD and BILLING_PERIOD_MAIN_SCREEN get a
 * CustomDatePeriod, and every other value gets a PresetDatePeriod.
 */
package com.galnovel.dcm.usage.data.daterange;

import org.joda.time.Interval;

import usagetypes.UsagePeriod;

/**
 * Creates date periods
 */
public class DatePresets {

    public static DatePeriod createDatePeriod(SelteTro preset) {
        if (preset == SelteTro.BILLING_PERIOD) {
            // Both granularity and interval start as null here. The main-screen branch instead
            // copies the preset's granularity.
            return new CustomDatePeriod(preset);
        } else if (preset == SelteTro.BILLING_PERIOD_MAIN_SCREEN) {
            return new CustomDatePeriod(preset, preset.getGranularity());
        } else {
            return new PresetDatePeriod(preset);
        }
    }

    public static DatePeriod createCustomDatePeriod(SelteTro preset, UsagePeriod.Granularity granularity, Interval interval) {
        return new CustomDatePeriod(preset, granularity, interval);
    }
}
