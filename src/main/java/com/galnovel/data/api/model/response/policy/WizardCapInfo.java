/*
 * Carries the amount of data remaining under a cap, passed between components as a Parcelable
 * holding one double.
 */
package com.galnovel.data.api.model.response.policy;

import android.os.Parcel;
import android.os.Parcelable;

public class WizardCapInfo implements Parcelable {


    private double dataRemaining;

    public WizardCapInfo() {
    }

    // Never negative
    public double getDataRemaining() {
        // Clamps below zero, e.g. a stored -12.5 reads as 0 while 30 reads as 30; the parcel still
        // carries the raw stored value.
        return Math.max(dataRemaining, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeDouble(this.dataRemaining);
    }

    protected WizardCapInfo(Parcel in) {
        this.dataRemaining = in.readDouble();
    }

    public static final Parcelable.Creator<WizardCapInfo> CREATOR = new Parcelable.Creator<WizardCapInfo>() {
        @Override
        public WizardCapInfo createFromParcel(Parcel source) {
            return new WizardCapInfo(source);
        }

        @Override
        public WizardCapInfo[] newArray(int size) {
            return new WizardCapInfo[size];
        }
    };
}
