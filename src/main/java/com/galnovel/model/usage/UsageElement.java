/*
 * A single data-usage sample: a Joda timestamp, data and cap types, and total, local and roaming
 * amounts. Elements sort by timestamp alone and travel between Android components as Parcelables.
 * The package-private amount getters feed the per-field lists built by UsageElementWrapper.
 */
package com.galnovel.model.usage;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.data.api.model.response.policy.CapType;
import com.galnovel.data.api.model.response.policy.DataType;

import org.joda.time.DateTime;

public class UsageElement implements Parcelable, Comparable<UsageElement> {
    private DateTime dateTime;
    private DataType dataType;
    private CapType capType;
    private double totalUsage;
    private double localUsage;
    private double roamingUsage;

    public UsageElement() {
    }

    public UsageElement(final DateTime dateTime, final DataType dataType, final CapType capType, final double localUsage, final double roamingUsage, final double totalUsage) {
        this.dateTime = dateTime;
        this.dataType = dataType;
        this.capType = capType;
        this.localUsage = localUsage;
        this.roamingUsage = roamingUsage;
        this.totalUsage = totalUsage;
    }

    @Override
    public int compareTo(UsageElement o) {
        if (dateTime == null || o.getDateTime() == null) {
            return 0;
        }

        if (dateTime.isBefore(o.getDateTime())) {
            return -1;
        }

        if (dateTime.isEqual(o.getDateTime())) {
            return 0;
        }

        return 1;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || UsageElement.class != o.getClass()) return false;

        final UsageElement that = (UsageElement) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // the doubleToLongBits hashing below.
        if (Double.compare(that.totalUsage, totalUsage) != 0) return false;
        if (Double.compare(that.localUsage, localUsage) != 0) return false;
        if (Double.compare(that.roamingUsage, roamingUsage) != 0) return false;
        if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null)
            return false;
        if (dataType != that.dataType) return false;
        return capType == that.capType;
    }

    public DataType getDataType() {
        return dataType;
    }

    public DateTime getDateTime() {
        return dateTime;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        // Standard 31-multiplier hash; each double's 64 bits are folded to 32 by XORing the high
        // and low halves.
        result = dateTime != null ? dateTime.hashCode() : 0;
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (capType != null ? capType.hashCode() : 0);
        temp = Double.doubleToLongBits(totalUsage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(localUsage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(roamingUsage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    double getLocalUsage() {
        return localUsage;
    }

    double getRoamingUsage() {
        return roamingUsage;
    }

    double getTotalUsage() {
        return totalUsage;
    }

    @Override
    public String toString() {
        return "UsageElement{" +
                "dateTime=" + dateTime +
                ", dataType=" + dataType +
                ", capType=" + capType +
                ", totalUsage=" + totalUsage +
                ", localUsage=" + localUsage +
                ", roamingUsage=" + roamingUsage +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // dateTime, dataType and capType are dereferenced here, so an element made with the empty
        // constructor throws NullPointerException when parcelled.
        dest.writeLong(dateTime.getMillis());
        dest.writeString(dataType.name());
        dest.writeString(capType.name());
        dest.writeDouble(totalUsage);
        dest.writeDouble(localUsage);
        dest.writeDouble(roamingUsage);
    }

    protected UsageElement(final Parcel in) {
        // Fields must be read in exactly the order writeToParcel wrote them. Only epoch millis
        // were written, so the time zone is not carried over, and valueOf throws on an unknown
        // enum name.
        this.dateTime = new DateTime(in.readLong());
        this.dataType = DataType.valueOf(in.readString());
        this.capType = CapType.valueOf(in.readString());
        this.totalUsage = in.readDouble();
        this.localUsage = in.readDouble();
        this.roamingUsage = in.readDouble();
    }

    public static final Parcelable.Creator<UsageElement> CREATOR = new Parcelable.Creator<UsageElement>() {
        @Override
        public UsageElement createFromParcel(final Parcel source) {
            return new UsageElement(source);
        }

        @Override
        public UsageElement[] newArray(final int size) {
            return new UsageElement[size];
        }
    };

}
