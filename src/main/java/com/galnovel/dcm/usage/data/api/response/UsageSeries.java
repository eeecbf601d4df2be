/*
 * Holds three series of usage values (total, local and roaming), which Gson fills from the JSON
 * keys of the same names, and passes them between Android components as a Parcelable. Parceling
 * writes the arrays and reads them back in one fixed order: total, then local, then roaming.
 */
package com.galnovel.dcm.usage.data.api.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class UsageSeries implements Parcelable {

    @SerializedName("total")
    private double[] total;

    @SerializedName("local")
    private double[] local;

    @SerializedName("roaming")
    private double[] roaming;

    public UsageSeries() {
    }

    public double[] getLocal() {
        // A null array stays null. Otherwise a clone is returned, so a caller who edits the result
        // never changes the stored series.
        return local == null ? null : local.clone();
    }

    public double[] getRoaming() {
        return roaming == null ? null : roaming.clone();
    }

    public double[] getTotal() {
        return total == null ? null : total.clone();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDoubleArray(this.total);
        dest.writeDoubleArray(this.local);
        dest.writeDoubleArray(this.roaming);
    }

    protected UsageSeries(Parcel in) {
        this.total = in.createDoubleArray();
        this.local = in.createDoubleArray();
        this.roaming = in.createDoubleArray();
    }

    public static final Parcelable.Creator<UsageSeries> CREATOR = new Parcelable.Creator<UsageSeries>() {
        @Override
        public UsageSeries createFromParcel(Parcel source) {
            return new UsageSeries(source);
        }

        @Override
        public UsageSeries[] newArray(int size) {
            return new UsageSeries[size];
        }
    };
}
