/*
 * Filter combining an optional data type with a date period. The default constructor starts from
 * the billing period with no data type, and the filter is valid only once a data type is set.
 * toRequestParams sends the data type together with the period's interval and granularity.
 * differsFrom compares the period type and these parameters, while equals compares the fields
 * directly. In a parcel the data type is stored as its ordinal, with -1 for none, followed by the
 * period as a Parcelable.
 */
package com.galnovel.ui.filter.usage;

import android.os.Parcel;

import com.galnovel.data.api.model.request.usage.UsageRequestParams;
import com.galnovel.data.api.model.response.policy.DataType;
import com.galnovel.model.usage.daterange.DatePeriod;
import com.galnovel.model.usage.daterange.DatePeriodFactory;
import com.galnovel.model.usage.daterange.DatePeriodType;
import com.galnovel.model.usage.daterange.PresetDatePeriod;
import com.galnovel.ui.filter.Filter;

import java.util.Objects;

import logging.core.L;

import org.joda.time.Interval;

public class UsageFilter implements Filter {

    private DataType dataType;

    private DatePeriod datePeriod;

    public UsageFilter() {
        this(DatePeriodFactory.create(DatePeriodType.BILLING_PERIOD));
    }

    public UsageFilter(DatePeriod period) {
        this(null, period);
    }

    public UsageFilter(DataType dataType, DatePeriod datePeriod) {
        this.dataType = dataType;
        this.datePeriod = datePeriod;
    }

    protected UsageFilter(Parcel in) {
        int tmpInterface = in.readInt();
        this.dataType = tmpInterface == -1 ? null : DataType.values()[tmpInterface];
        // The class loader resolves whichever period class the parcel names, and the period is
        // read after the data type to match writeToParcel.
        this.datePeriod = in.readParcelable(PresetDatePeriod.class.getClassLoader());
    }

    public DataType getDataType() {
        return dataType;
    }

    public Interval getInterval() {
        // A null period makes this throw NullPointerException.
        return this.datePeriod.getDatePeriod();
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public void setDatePeriod(DatePeriod datePeriod) {
        this.datePeriod = datePeriod;
    }

    /**
     * @param that instance to compare with this instance
     * @return {@code true} if {@code that} is a {@link UsageFilter} with the same data type
     * and date period, else {@code false}
     */

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        if (that == null || UsageFilter.class != that.getClass()) {
            return false;
        }

        final UsageFilter thatFilter = (UsageFilter) that;

        // The data type is compared by identity and the period through its own equals. Two nulls
        // match in either field.
        return dataType == thatFilter.dataType &&
               Objects.equals(datePeriod, thatFilter.datePeriod);
    }

    @Override
    public int hashCode() {
        return Objects.hash(dataType, datePeriod);
    }

    @Override
    public boolean isValid() {
        return dataType != null;
    }

    @Override
    public boolean differsFrom(Filter other) {
        // A missing other filter always counts as a change.
        if (other == null) return true;

        L.log("does %s filter differ from %s?", this, other);
        // Two filters count as unchanged when their period types match and their request
        // parameters are equal. This can hold even where equals would say false, because the
        // periods are compared only through their type and the parameters built from them. For
        // example, a DataPolicyFilter with a billing period is compared on the same terms.
        return !(this.datePeriod.getType() == other.getDatePeriod().getType() &&
               this.toRequestParams().equals(other.toRequestParams()));
    }

    @Override
    public DatePeriod getDatePeriod() {
        return datePeriod;
    }

    @Override
    public UsageRequestParams toRequestParams() {
        UsageRequestParams.Builder builder = new UsageRequestParams.Builder();

        builder.setDataType(dataType);
        // Both the interval and the granularity come from the period, so a null period fails here.
        builder.setInterval(datePeriod.getDatePeriod());
        builder.setGranularity(datePeriod.getGranularity());

        return builder.build();
    }

    @Override
    public String toString() {
        return "UsageFilter{" +
               "dataType=" + dataType +
               ", datePeriod=" + datePeriod +
               '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the parcel constructor: the ordinal first, then the period.
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeParcelable(this.datePeriod, flags);
    }

    public static final Creator<UsageFilter> CREATOR = new Creator<UsageFilter>() {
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
