/*
 * Holds the filter values for a usage request: a time interval, data type, cap type, granularity,
 * cellular policy type and category, where interval, dataType and cellularPolicyType are fields
 * inherited from UsageRequestBase. Instances are made through the nested Builder, which starts
 * empty or from an existing request and fills a new object on build. The object moves between
 * Android components as a Parcelable, so writeToParcel and the Parcel constructor must handle
 * fields in the same order. Equality and hashing cover all six values, so two requests built with
 * the same settings compare equal and hash alike.
 */
package com.galnovel.data.api.model.request.usage;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

import org.joda.time.Interval;

import com.galnovel.data.api.model.response.policy.CapPeriod.Granularity;
import com.galnovel.data.api.model.response.policy.CapType;
import com.galnovel.data.api.model.response.policy.DataType;
import com.galnovel.data.api.model.response.policy.NetworkType;

public class UsageRequestParams extends UsageRequestBase implements Parcelable {

    private CapType capType;
    private Granularity granularity;
    private String category;

    /**
     * Private, so outside this class new instances come only from Builder.build or, through
     * CREATOR, from the Parcel constructor.
     */
    private UsageRequestParams() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and each enum is rebuilt by
     * indexing values() with the stored ordinal, so adding or reordering enum constants changes
     * what an already written ordinal decodes to.
     */
    protected UsageRequestParams(Parcel in) {
        interval = (Interval) in.readSerializable();
        int tmpDataType = in.readInt();
        // A stored -1 marks a null field, e.g. -1 gives a null dataType while 2 gives
        // DataType.values()[2].
        this.dataType = tmpDataType == -1 ? null : DataType.values()[tmpDataType];
        int tmpCapType = in.readInt();
        this.capType = tmpCapType == -1 ? null : CapType.values()[tmpCapType];
        int tmpGranularity = in.readInt();
        this.granularity = tmpGranularity == -1 ? null : Granularity.values()[tmpGranularity];
        int tmpCellularPolicyType = in.readInt();
        this.cellularPolicyType = tmpCellularPolicyType == -1 ? null : NetworkType.values()[tmpCellularPolicyType];
        this.category = in.readString();
    }

    @Override
    public NetworkType getCellularPolicyType() {
        return cellularPolicyType;
    }

    public Granularity getGranularity() {
        return granularity;
    }

    public CapType getCapType() {
        return capType;
    }

    public String getCategory() {
        return category;
    }

    public DataType getDataType() {
        return dataType;
    }

    public Interval getInterval() {
        return interval;
    }

    @Override
    public String toString() {
        return "UsageRequestParams{" +
                "interval=" + interval +
                ", dataType=" + dataType +
                ", capType=" + capType +
                ", granularity= " + granularity +
                '}';
    }

    @Override
    public int hashCode(){
      // Hashes the same six fields that equals compares, keeping equal objects in the same hash
      // bucket.
      return Objects.hash(interval, dataType, capType, granularity, cellularPolicyType, category);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Compares exact classes, so an instance of a subclass never equals a UsageRequestParams
        // even with matching fields.
        if (other == null || UsageRequestParams.class != other.getClass()) {
            return false;
        }

        UsageRequestParams that = (UsageRequestParams) other;

        // Enums are compared by identity; interval and category go through Objects.equals, which
        // treats two nulls as equal.
        return Objects.equals(interval, that.interval) && dataType == that.dataType && capType == that.capType && granularity == that.granularity && cellularPolicyType == that.cellularPolicyType && Objects.equals(category, that.category);
    }

    public static class Builder {
        private Interval interval;
        private DataType dataType;
        private CapType capType;
        private Granularity granularity;
        private NetworkType cellularPolicyType;
        private String category;

        /**
         * Copies every value from an existing request so a caller can change a few settings and
         * build a new request without touching the source.
         */
        public Builder(UsageRequestParams params) {
            this.capType = params.getCapType();
            this.granularity = params.getGranularity();
            this.category = params.getCategory();
            this.interval = params.getInterval();
            this.dataType = params.getDataType();
            this.cellularPolicyType = params.getCellularPolicyType();
        }

        public Builder() {
        }

        public Builder setInterval(Interval interval) {
            this.interval = interval;
            return this;
        }

        public Builder setDataType(DataType dataType) {
            this.dataType = dataType;
            return this;
        }

        public Builder setCapType(CapType capType) {
            this.capType = capType;
            return this;
        }

        public Builder setGranularity(Granularity granularity) {
            this.granularity = granularity;
            return this;
        }

        public Builder setCategory(String category) {
            this.category = category;
            return this;
        }

        public Builder setCellularPolicyType(NetworkType cellularPolicyType) {
            this.cellularPolicyType = cellularPolicyType;
            return this;
        }

        /**
         * Each call returns a new object; any value never set stays null.
         */
        public UsageRequestParams build() {
            UsageRequestParams params = new UsageRequestParams();
            params.capType = capType;
            params.granularity = granularity;
            params.category = category;
            params.interval = interval;
            params.cellularPolicyType = cellularPolicyType;
            params.dataType = dataType;
            return params;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The interval goes through Java serialization, and a null enum is written as -1 instead
        // of an ordinal, e.g. a null capType writes -1 and the constructor turns it back into
        // null.
        dest.writeSerializable(this.interval);
        dest.writeInt(this.dataType == null ? -1 : this.dataType.ordinal());
        dest.writeInt(this.capType == null ? -1 : this.capType.ordinal());
        dest.writeInt(this.granularity == null ? -1 : this.granularity.ordinal());
        dest.writeInt(this.cellularPolicyType == null ? -1 : this.cellularPolicyType.ordinal());
        dest.writeString(this.category);
    }

    public static final Parcelable.Creator<UsageRequestParams> CREATOR = new Parcelable.Creator<UsageRequestParams>() {
        @Override
        public UsageRequestParams createFromParcel(Parcel source) {
            return new UsageRequestParams(source);
        }

        @Override
        public UsageRequestParams[] newArray(int size) {
            return new UsageRequestParams[size];
        }
    };
}
