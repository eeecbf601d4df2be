/*
 * Extends the preset period with its own granularity and interval, which replace the values the
 * base class would otherwise take from its DatePeriodType. Parcelling writes the base fields first
 * and then these two, and the Parcel constructor reads them back in the same order after calling
 * the base Parcel constructor. Any new field must be added at the same position on both sides.
 */
package com.galnovel.model.usage.daterange;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.data.api.model.response.policy.CapPeriod;

import java.util.Objects;

import org.joda.time.Interval;

/**
 * Class defining date range selection with custom date interval.
 */
public class CustomDatePeriod extends PresetDatePeriod {

    /**
     * Rebuilds instances through the private Parcel constructor, so a parcelled CustomDatePeriod
     * comes back with its granularity and interval.
     */
    public static final Parcelable.Creator<CustomDatePeriod> CREATOR
            = new Parcelable.Creator<CustomDatePeriod>() {
        @Override
        public CustomDatePeriod createFromParcel(Parcel in) {
            return new CustomDatePeriod(in);
        }

        @Override
        public CustomDatePeriod[] newArray(int size) {
            return new CustomDatePeriod[size];
        }
    };

    private CapPeriod.Granularity granularity;

    /**
     * Null unless the three-argument constructor supplied it; the override below returns it
     * directly instead of asking the type, so the base getRangeLabel formats this interval and
     * gives an empty label when it is null.
     */
    private Interval datePeriod;

    @Override
    public Interval getDatePeriod() {
        return datePeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Requiring the exact class keeps this consistent with PresetDatePeriod.equals, which also
        // compares classes, so the two types never equal each other.
        if (o == null || CustomDatePeriod.class != o.getClass())
            return false;

        CustomDatePeriod that = (CustomDatePeriod) o;
        return granularity == that.granularity && Objects.equals(datePeriod, that.datePeriod)
                && Objects.equals(datePeriodType, that.datePeriodType);
    }

    @Override
    public CapPeriod.Granularity getGranularity() {
        return granularity;
    }

    @Override
    public int hashCode() {
        return Objects.hash(granularity, datePeriod, datePeriodType);
    }

    @Override
    public String toString() {
        return "CustomDatePeriod{" +
                "datePeriodType=" + datePeriodType +
                ", datePeriod=" + datePeriod +
                ", granularity=" + granularity +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Granularity is written as its enum ordinal, with -1 standing for null; the reader
        // indexes values() with it, so the constant order of CapPeriod.Granularity must match on
        // both sides.
        dest.writeInt(granularity == null ? -1 : granularity.ordinal());
        dest.writeSerializable(datePeriod);
    }

    CustomDatePeriod(DatePeriodType type) {
        this(type, null);
    }

    CustomDatePeriod(DatePeriodType type, CapPeriod.Granularity granularity) {
        this(type, granularity, null);
    }

    CustomDatePeriod(DatePeriodType type, CapPeriod.Granularity granularity, Interval range) {
        super(type);
        this.granularity = granularity;
        this.datePeriod = range;
    }

    private CustomDatePeriod(Parcel in) {
        super(in);
        int ordinal = in.readInt();
        // Mirrors writeToParcel: -1 restores null, and any other value indexes values().
        this.granularity = ordinal == -1 ? null : CapPeriod.Granularity.values()[ordinal];
        this.datePeriod = (Interval) in.readSerializable();
    }
}
