/*
 * Holds a single roaming type that selects which cellular policy a usage request asks for, and
 * carries it between activities through a Parcel. The date period is fixed to the billing-period
 * preset whatever the roaming type, so two filters differ only by roaming type; equals,
 * differsFrom and hashCode all rest on that one field.
 */
package com.galnovel.dcm.datapolicy.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.dcm.filter.data.Filter;
import com.galnovel.dcm.usage.data.api.request.UsageRequestParams;
import com.galnovel.dcm.usage.data.daterange.DatePeriod;
import com.galnovel.dcm.usage.data.daterange.SelteTro;
import com.galnovel.dcm.usage.data.daterange.DatePresets;

import java.util.Objects;

import usagetypes.RoamingType;

public class DataPolicyFilter implements Filter {

    /**
     * Null means no type was chosen; isValid then returns false and writeToParcel stores -1.
     */
    private RoamingType policyType;

    public DataPolicyFilter() {
    }

    public DataPolicyFilter(RoamingType policyType) {
        this.policyType = policyType;
    }

    @Override
    public DatePeriod getDatePeriod() {
        return DatePresets.createDatePeriod(SelteTro.BILLING_PERIOD);
    }

    @Override
    public boolean differsFrom(Filter object) {
        // Two filters with the same roaming type count as equal, so differsFrom is false; a filter
        // of any other class always differs.
        return !this.equals(object);
    }

    @Override
    public UsageRequestParams toRequestParams() {
        return new UsageRequestParams.Builder().setCellularPolicyType(policyType).build();
    }

    public RoamingType getPolicyType() {
        return policyType;
    }

    public void setPolicyType(RoamingType policyType) {
        this.policyType = policyType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataPolicyFilter that = (DataPolicyFilter) o;
        return policyType == that.policyType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(policyType);
    }

    @Override
    public boolean isValid() {
        return policyType != null;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // -1 stands for a missing policy type
        dest.writeInt(this.policyType == null ? -1 : this.policyType.ordinal());
    }

    private DataPolicyFilter(Parcel in) {
        int tmpPolicyType = in.readInt();
        // Rebuilds the enum from its ordinal, mirroring writeToParcel, so reordering the
        // RoamingType constants would map parceled values to other types. Example: a written 1
        // reads back as RoamingType.values()[1].
        this.policyType =
                tmpPolicyType == -1 ? null : RoamingType.values()[tmpPolicyType];
    }

    public static final Parcelable.Creator<DataPolicyFilter> CREATOR =
            new Parcelable.Creator<DataPolicyFilter>() {
                @Override
                public DataPolicyFilter createFromParcel(Parcel source) {
                    return new DataPolicyFilter(source);
                }

                @Override
                public DataPolicyFilter[] newArray(int size) {
                    return new DataPolicyFilter[size];
                }
            };

}
