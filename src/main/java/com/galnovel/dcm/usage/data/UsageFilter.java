/*
 * Mutable filter made of a data connection type and a date period, which it turns into
 * UsageRequestParams. The no-argument constructor selects the billing-period preset with no type,
 * which isValid reports as invalid until setDataType is called. differsFrom decides whether a new
 * filter changes the request, and the parcel form stores the type by ordinal, with -1 for none.
 */
package com.galnovel.dcm.usage.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.dcm.filter.data.Filter;
import com.galnovel.dcm.usage.data.api.request.UsageRequestParams;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.PresetDatePeriod;
import com.galnovel.dcm.usage.data.daterange.DatePresets;
import com.galnovel.dcm.usage.data.daterange.SelteTro;

import timber.log.Timber;

import java.util.Objects;

import org.joda.time.Interval;

import usagetypes.DataConnection;

public class UsageFilter implements Filter {
    private DataConnection dataType;
    private DatePeriod datePeriod;

    public UsageFilter() {
        // DatePresets builds the default period; dataType stays null.
        this(DatePresets.createDatePeriod(SelteTro.BILLING_PERIOD));
    }

    public UsageFilter(DatePeriod datePeriod) {
        this(null, datePeriod);
    }

    public UsageFilter(DataConnection dataType, DatePeriod datePeriod) {
        this.dataType = dataType;
        this.datePeriod = datePeriod;
    }

    @Override
    public DatePeriod getDatePeriod() {
        return datePeriod;
    }

    @Override
    public boolean differsFrom(Filter other) {
        // A missing filter always counts as different.
        if (other == null) {
            return true;
        }

        Timber.d("does %s filter differ from %s?", this, other);

        // Compares the period type first, so two filters with the same interval and granularity
        // but different preset types still differ; otherwise the built request params decide.
        return (datePeriod.getDatePeriodType() != other.getDatePeriod().getDatePeriodType())
                || !toRequestParams().equals(other.toRequestParams());
    }

    @Override
    public UsageRequestParams toRequestParams() {
        // Built fresh on each call from the current fields; datePeriod must be non-null.
        return new UsageRequestParams
                .Builder()
                .setDataType(dataType)
                .setInterval(datePeriod.getInterval())
                .setGranularity(datePeriod.getGranularity())
                .build();
    }

    @Override
    public boolean isValid() {
        // Only the data type is checked; the date period is not.
        return dataType != null;
    }

    public DataConnection getDataType() {
        return dataType;
    }

    public Interval getInterval() {
        return datePeriod.getInterval();
    }

    public void setDataType(DataConnection dataType) {
        this.dataType = dataType;
    }

    public void setDatePeriod(DatePeriod datePeriod) {
        this.datePeriod = datePeriod;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        UsageFilter that = (UsageFilter) o;
        // The enum is compared by identity and the period by Objects.equals, so two null periods
        // match.
        return dataType == that.dataType &&
                Objects.equals(datePeriod, that.datePeriod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataType, datePeriod);
    }

    @Override
    public String toString() {
        return "UsageFilter{"
            + "dataType=" + dataType
            + ", datePeriod=" + datePeriod
            + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 marks a missing data type, matching the parcel constructor
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeParcelable(this.datePeriod, flags);
    }

    protected UsageFilter(Parcel in) {
        int tmpDataType = in.readInt();
        // An ordinal depends on DataConnection's constant order, so reordering the constants
        // changes what parceled filters read back; an out-of-range value throws
        // ArrayIndexOutOfBoundsException.
        this.dataType = tmpDataType == -1 ? null : DataConnection.values()[tmpDataType];
        this.datePeriod = in.readParcelable(PresetDatePeriod.class.getClassLoader());
    }

    public static final Parcelable.Creator<UsageFilter> CREATOR = new Parcelable.Creator<UsageFilter>() {
        @Override
        public UsageFilter createFromParcel(Parcel source) {
            return new UsageFilter(source);
        }

        @Override
        public UsageFilter[] newArray(int size) {
            return new UsageFilter[size];
        }
    };
}
