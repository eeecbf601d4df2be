/*
 * Holds one usage sample: a timestamp, total, local and roaming amounts, a connection type and a
 * unit; no method changes it after construction. Ordering compares only the timestamp, while
 * equality and the hash cover every field. The Parcelable form writes the timestamp as epoch
 * millis and both enums by name.
 */
package com.galnovel.dcm.usage.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import org.joda.time.DateTime;

import usagetypes.DataUnit;
import usagetypes.DataConnection;

public class UsageElement implements Parcelable, Comparable<UsageElement> {

    private DateTime dateTime;
    private DataConnection dataType;
    private DataUnit capType;
    private double totalUsage;
    private double localUsage;
    private double roamingUsage;

    /**
     * Leaves every field null or 0.0; such an instance can be compared and hashed, but
     * writeToParcel throws on its null dateTime.
     */
    public UsageElement() {

    }

    /**
     * The argument order is local, roaming, then total, unlike the field and parcel order, which
     * starts with total.
     */
    public UsageElement(DateTime dateTime, DataConnection dataType, DataUnit capType, double localUsage, double roamingUsage, double totalUsage) {
        this.dateTime = dateTime;
        this.dataType = dataType;
        this.capType = capType;
        this.localUsage = localUsage;
        this.roamingUsage = roamingUsage;
        this.totalUsage = totalUsage;
    }

    @Override
    public int compareTo(@NonNull UsageElement other) {
        // A null timestamp on either side counts as equal, so nulls do not throw during sorting.
        if (dateTime == null || other.getDateTime() == null) {
            return 0;
        }

        // isBefore and isEqual compare instants only, so two elements at the same millisecond
        // return 0 even when equals is false because of zone or usage values.
        if (dateTime.isBefore(other.getDateTime())) {
            return -1;
        } else if (dateTime.isEqual(other.getDateTime())) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        UsageElement that = (UsageElement) o;

        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, matching the
        // bit-based hash below.
        if (Double.compare(that.totalUsage, totalUsage) != 0) return false;
        if (Double.compare(that.localUsage, localUsage) != 0) return false;
        if (Double.compare(that.roamingUsage, roamingUsage) != 0) return false;
        if (dateTime != null ? !dateTime.equals(that.dateTime) : that.dateTime != null)
            return false;
        if (dataType != that.dataType) return false;
        return capType == that.capType;
    }

    public DataConnection getDataType() {
        return this.dataType;
    }

    public DateTime getDateTime() {
        return this.dateTime;
    }

    @Override
    public int hashCode() {
        int result;
        long temp;
        result = dateTime != null ? dateTime.hashCode() : 0;
        result = 31 * result + (dataType != null ? dataType.hashCode() : 0);
        result = 31 * result + (capType != null ? capType.hashCode() : 0);
        temp = Double.doubleToLongBits(totalUsage);
        // Folds the 64-bit pattern into 32 bits by XOR-ing its two halves before mixing it in with
        // the 31 multiplier.
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(localUsage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        temp = Double.doubleToLongBits(roamingUsage);
        result = 31 * result + (int) (temp ^ (temp >>> 32));
        return result;
    }

    /**
     * These package-private getters feed UsageElementWrapper's per-field lists.
     */
    double getLocalUsage() {
        return this.localUsage;
    }

    double getRoamingUsage() {
        return this.roamingUsage;
    }

    double getTotalUsage() {
        return this.totalUsage;
    }

    @Override
    public String toString() {
        return "UsageElement{"
            + "dateTime=" + dateTime
            + ", dataType=" + dataType
            + ", capType=" + capType
            + ", totalUsage=" + totalUsage
            + ", localUsage=" + localUsage
            + ", roamingUsage=" + roamingUsage
            + '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor, and all three object fields must
        // be non-null or this throws NullPointerException.
        dest.writeLong(this.dateTime.getMillis());
        dest.writeString(this.dataType.name());
        dest.writeString(this.capType.name());
        dest.writeDouble(this.totalUsage);
        dest.writeDouble(this.localUsage);
        dest.writeDouble(this.roamingUsage);
    }

    protected UsageElement(Parcel in) {
        // Only the instant was written, so the DateTime comes back in the default time zone rather
        // than the original one.
        this.dateTime = new DateTime(in.readLong());
        // valueOf needs the written constant name; a renamed or removed constant makes reading
        // throw IllegalArgumentException.
        this.dataType = DataConnection.valueOf(in.readString());
        this.capType = DataUnit.valueOf(in.readString());
        this.totalUsage = in.readDouble();
        this.localUsage = in.readDouble();
        this.roamingUsage = in.readDouble();
    }

    public static final Parcelable.Creator<UsageElement> CREATOR = new Parcelable.Creator<UsageElement>() {
        @Override
        public UsageElement createFromParcel(Parcel source) {
            return new UsageElement(source);
        }

        @Override
        public UsageElement[] newArray(int size) {
            return new UsageElement[size];
        }
    };
}
