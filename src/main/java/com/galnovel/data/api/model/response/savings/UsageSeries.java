/*
 * Carries three series of usage numbers (total, local and roaming) through Android Parcels, and
 * its getters hand out copies so callers can't change the held arrays.
 */
package com.galnovel.data.api.model.response.savings;

import android.os.Parcel;
import android.os.Parcelable;

public class UsageSeries implements Parcelable {

    /**
     * No shown code assigns these except the Parcel constructor, so the public no-arg constructor
     * leaves all three null.
     */
    private double[] total;
    private double[] local;
    private double[] roaming;

    public UsageSeries() {}

    public double[] getLocal() {
        return local == null ? null : local.clone();
    }

    public double[] getRoaming() {
        return roaming == null ? null : roaming.clone();
    }

    public double[] getTotal() {
        return total == null ? null : total.clone();
    }


    // implement Parcelable
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of total, local and roaming must match the read order in the Parcel
        // constructor, or the arrays land in the wrong fields.
        dest.writeDoubleArray(this.total);
        dest.writeDoubleArray(this.local);
        dest.writeDoubleArray(this.roaming);
    }

    public static final Creator<UsageSeries> CREATOR = new Creator<UsageSeries>() {
        public UsageSeries createFromParcel(Parcel source) {
            return new UsageSeries(source);
        }

        public UsageSeries[] newArray(int size) {
            return new UsageSeries[size];
        }
    };

    protected UsageSeries(Parcel in) {
        this.total = in.createDoubleArray();
        this.local = in.createDoubleArray();
        this.roaming = in.createDoubleArray();
    }
}
