/*
 * A date period that stores its own granularity and interval instead of asking its SelteTro for
 * them, while keeping the SelteTro from PresetDatePeriod. Its length still comes from the
 * SelteTro, because getLength is not overridden. Granularity and interval may be null, since the
 * shorter constructors leave them unset. Equality and hashing cover all three values. Parceling
 * appends granularity and interval after what the superclass writes, and the Parcel constructor
 * reads them back in that same order.
 */
package com.galnovel.dcm.usage.data.daterange;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.joda.time.Interval;

import usagetypes.UsagePeriod;

/**
 * Represents custom {@link DatePeriod} object
 */
public class CustomDatePeriod extends PresetDatePeriod {

    private UsagePeriod.Granularity granularity;
    private Interval datePeriod;

    @Override
    public Interval getInterval() {
        return datePeriod;
    }

    @Override
    public UsagePeriod.Granularity getGranularity() {
        return granularity;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        CustomDatePeriod that = (CustomDatePeriod) o;
        // Granularity is compared by identity, which is enough for enum constants; the interval
        // and the SelteTro are compared by value.
        return granularity == that.granularity &&
                Objects.equals(datePeriod, that.datePeriod) &&
                Objects.equals(datePeriodType, that.datePeriodType);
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
        // A null granularity is written as -1, since an ordinal is never negative. Reading turns
        // -1 back into null.
        dest.writeInt(this.granularity == null ? -1 : this.granularity.ordinal());
        // The Interval goes through Java serialization, so a null interval comes back as null.
        dest.writeSerializable(this.datePeriod);
    }

    CustomDatePeriod(SelteTro datePeriodType) {
        this(datePeriodType, null);
    }

    CustomDatePeriod(SelteTro datePeriodType, UsagePeriod.Granularity granularity) {
        this(datePeriodType, granularity, null);
    }

    CustomDatePeriod(SelteTro datePeriodType, UsagePeriod.Granularity granularity, Interval datePeriod) {
        super(datePeriodType);
        this.granularity = granularity;
        this.datePeriod = datePeriod;
    }

    private CustomDatePeriod(Parcel in) {
        // The superclass part must be read first, because writeToParcel writes it first.
        super(in);
        int tmpGranularity = in.readInt();
        this.granularity = tmpGranularity == -1 ? null : UsagePeriod.Granularity.values()[tmpGranularity];
        this.datePeriod = (Interval) in.readSerializable();
    }

    public static final Parcelable.Creator<CustomDatePeriod> CREATOR = new Parcelable.Creator<CustomDatePeriod>() {
        @Override
        public CustomDatePeriod createFromParcel(Parcel source) {
            return new CustomDatePeriod(source);
        }

        @Override
        public CustomDatePeriod[] newArray(int size) {
            return new CustomDatePeriod[size];
        }
    };


}
