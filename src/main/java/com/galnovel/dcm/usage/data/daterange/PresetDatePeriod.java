/*
 * Wraps a single SelteTro value and answers every DatePeriod query by calling it, so two instances
 * of the same class are equal when they hold the same constant. It is parceled as the constant's
 * ordinal and rebuilt through SelteTro.values(). Subclasses extend the parcel by writing after
 * that ordinal.
 */
package com.galnovel.dcm.usage.data.daterange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.joda.time.Interval;

import usagetypes.UsagePeriod;

/**
 * A period fully derived from its SelteTro: interval, granularity and length all delegate to it.
 */
public class PresetDatePeriod implements DatePeriod {

    protected SelteTro datePeriodType;

    protected PresetDatePeriod(SelteTro datePeriodType) {
        this.datePeriodType = datePeriodType;
    }

    @Override
    public Interval getInterval() {
        // Expects a non-null datePeriodType, as do the other delegating getters and writeToParcel.
        return datePeriodType.getInterval();
    }

    @Override
    public SelteTro getDatePeriodType() {
        return datePeriodType;
    }

    @Override
    public UsagePeriod.Granularity getGranularity() {
        return datePeriodType.getGranularity();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Requiring the exact class stops a PresetDatePeriod from equaling a CustomDatePeriod with
        // the same SelteTro, which keeps equals symmetric with the subclass override.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PresetDatePeriod that = (PresetDatePeriod) o;
        return datePeriodType == that.datePeriodType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.datePeriodType);
    }

    @Override
    public int getLength() {
        return datePeriodType.getLength();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the enum ordinal is written. Reordering SelteTro constants changes what an
        // existing parcel decodes to.
        dest.writeInt(this.datePeriodType.ordinal());
    }

    protected PresetDatePeriod(Parcel in) {
        int tmpDatePeriodType = in.readInt();
        // Turns the stored ordinal back into a constant. An ordinal outside the enum's range
        // throws ArrayIndexOutOfBoundsException.
        this.datePeriodType = SelteTro.values()[tmpDatePeriodType];
    }

    public static final Parcelable.Creator<PresetDatePeriod> CREATOR = new Parcelable.Creator<PresetDatePeriod>() {
        @Override
        public PresetDatePeriod createFromParcel(Parcel source) {
            return new PresetDatePeriod(source);
        }

        @Override
        public PresetDatePeriod[] newArray(int size) {
            return new PresetDatePeriod[size];
        }
    };
}
