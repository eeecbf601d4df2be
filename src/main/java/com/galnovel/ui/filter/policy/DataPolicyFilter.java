/*
 * Filter holding one network type, or none. It is valid only when a policy is set. It always
 * reports the billing period as its date range, and it produces request parameters that carry only
 * the cellular policy type. Equality, and so differsFrom, compares only the policy. In a parcel
 * the policy is stored as its enum ordinal, with -1 for none.
 */
package com.galnovel.ui.filter.policy;

import android.os.Parcel;

import com.galnovel.data.api.model.request.usage.UsageRequestParams;
import com.galnovel.data.api.model.response.policy.NetworkType;
import com.galnovel.model.usage.daterange.DatePeriod;
import com.galnovel.model.usage.daterange.DatePeriodFactory;
import com.galnovel.model.usage.daterange.DatePeriodType;
import com.galnovel.ui.filter.Filter;

import java.util.Objects;

public class DataPolicyFilter implements Filter {

    private NetworkType policy;

    public DataPolicyFilter(NetworkType policy) {
        this.policy = policy;
    }

    public DataPolicyFilter() {
    }

    private DataPolicyFilter(Parcel in) {
        int tmpPolicy = in.readInt();
        // -1 restores null. Any other value indexes NetworkType.values(), so 0 maps back to the
        // first constant, and writer and reader must agree on the constant order.
        this.policy = tmpPolicy == -1 ? null : NetworkType.values()[tmpPolicy];
    }

    public NetworkType getPolicy() {
        return policy;
    }

    public void setPolicy(NetworkType policy) {
        this.policy = policy;
    }

    /**
     * @param that instance to compare with this instance
     * @return {@code true} if {@code that} is a {@link DataPolicyFilter} with the same policy,
     *         else {@code false}
     */

    @Override
    public boolean equals(Object that) {
        if (this == that) {
            return true;
        }

        // The classes must match exactly, so an instance of a subclass never equals this one.
        if (that == null || DataPolicyFilter.class != that.getClass()) {
            return false;
        }

        final DataPolicyFilter thatPolicyFilter = (DataPolicyFilter) that;

        // Enum constants are compared by identity, and two null policies count as equal.
        return policy == thatPolicyFilter.policy;
    }

    @Override
    public int hashCode() {
        return Objects.hash(policy);
    }

    @Override
    public boolean isValid() {
        return policy != null;
    }

    @Override
    public boolean differsFrom(Filter other) {
        // equals returns false for null, so a null other counts as different.
        return !this.equals(other);
    }

    @Override
    public DatePeriod getDatePeriod() {
        // A new billing-period DatePeriod is built on each call, whatever the policy is.
        return DatePeriodFactory.create(DatePeriodType.BILLING_PERIOD);
    }

    @Override
    public UsageRequestParams toRequestParams() {
        UsageRequestParams.Builder builder = new UsageRequestParams.Builder();

        builder.setCellularPolicyType(policy);

        return builder.build();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Paired with the parcel constructor, where -1 stands for a null policy.
        dest.writeInt(this.policy == null ? -1 : this.policy.ordinal());
    }

    public static final Creator<DataPolicyFilter> CREATOR = new Creator<DataPolicyFilter>() {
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
