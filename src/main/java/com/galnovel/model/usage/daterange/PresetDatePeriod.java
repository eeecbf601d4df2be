/*
 * Derives every value from a single DatePeriodType: the interval, granularity and period length
 * are all forwarded to the type, and the parcel holds only the type's ordinal. getRangeLabel works
 * through the overridable getDatePeriod, so a subclass that supplies its own interval gets its
 * label from that interval.
 */
package com.galnovel.model.usage.daterange;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.util.DateFormatUtils;

import com.galnovel.data.api.model.response.policy.CapPeriod;

import java.util.Objects;

import org.joda.time.Interval;
import org.joda.time.base.AbstractInterval;

/**
 * Class defining date range selection with preset date interval.
 */
public class PresetDatePeriod implements DatePeriod {

    protected DatePeriodType datePeriodType;

    protected PresetDatePeriod(DatePeriodType type) {
        this.datePeriodType = type;
    }

    public static final Creator<PresetDatePeriod> CREATOR = new Creator<PresetDatePeriod>() {
        @Override
        public PresetDatePeriod createFromParcel(Parcel in) {
            return new PresetDatePeriod(in);
        }

        @Override
        public PresetDatePeriod[] newArray(int size) {
            return new PresetDatePeriod[size];
        }
    };

    /**
     * Collapses a range whose ends format the same to a single date; otherwise the result is the
     * start, a spaced dash and the end.
     */
    private static String formatRange(String from, String to) {
        if (from.equals(to)) {
            return to;
        }
        return String.format("%s - %s", from, to);
    }

    @Override
    public String getRangeLabel() {
        AbstractInterval interval = getDatePeriod();
        // A null interval gives two empty strings, which are equal, so the label is an empty
        // string rather than a bare dash.
        String from = interval != null ? DateFormatUtils.formatDate(interval.getStart()) : "";
        String to = interval != null ? DateFormatUtils.formatDate(interval.getEnd()) : "";
        return formatRange(from, to);
    }

    @Override
    public Interval getDatePeriod() {
        return datePeriodType.getInterval();
    }

    @Override
    public DatePeriodType getDatePeriodType() {
        return datePeriodType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        // Comparing getClass means a PresetDatePeriod never equals a CustomDatePeriod that has the
        // same type.
        if (o == null || getClass() != o.getClass())
            return false;
        PresetDatePeriod that = (PresetDatePeriod) o;
        return datePeriodType == that.datePeriodType;
    }

    @Override
    public CapPeriod.Granularity getGranularity() {
        return datePeriodType.getGranularity();
    }

    @Override
    public int hashCode() {
        return Objects.hash(datePeriodType);
    }

    @Override
    public int getPeriodLength() {
        return datePeriodType.getPeriodLength();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the ordinal is written, so the enum's constant order must stay the same for writer
        // and reader; subclasses append their own fields after it.
        dest.writeInt(datePeriodType.ordinal());
    }

    /**
     * Reads the ordinal that writeToParcel wrote first; subclasses call this before reading their
     * own fields.
     */
    protected PresetDatePeriod(Parcel in) {
        int ordinal = in.readInt();
        this.datePeriodType = DatePeriodType.values()[ordinal];
    }
}
