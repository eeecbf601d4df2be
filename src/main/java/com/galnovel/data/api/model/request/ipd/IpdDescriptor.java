/*
 * Holds a device id, a command and three beacon fields that Gson fills from the JSON keys in the
 * annotations, and that Android passes between components as a Parcelable. writeToParcel and the
 * Parcel constructor must handle the five strings in the same order, and CREATOR lets the platform
 * rebuild an instance from a parcel.
 */
package com.galnovel.data.api.model.request.ipd;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class IpdDescriptor implements Parcelable {

    @SerializedName("deviceId")
    private String deviceId;

    @SerializedName("command")
    private String command;

    @SerializedName("beaconHost")
    private String beaconHost;

    @SerializedName("beaconPath")
    private String beaconPath;

    @SerializedName("beaconId")
    private String beaconId;

    /**
     * No-argument constructor for Gson, which then sets the fields straight from JSON.
     */
    public IpdDescriptor() {
    }

    public String getBeaconHost() {
        return beaconHost;
    }

    public String getBeaconId() {
        return beaconId;
    }

    public String getBeaconPath() {
        return beaconPath;
    }

    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public int describeContents() {
        // Zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The Parcel constructor reads in exactly this order, so changing one side alone shifts
        // values into the wrong fields.
        parcel.writeString(this.deviceId);
        parcel.writeString(this.command);
        parcel.writeString(this.beaconHost);
        parcel.writeString(this.beaconPath);
        parcel.writeString(this.beaconId);
    }

    protected IpdDescriptor(Parcel in) {
        this.deviceId = in.readString();
        this.command = in.readString();
        this.beaconHost = in.readString();
        this.beaconPath = in.readString();
        this.beaconId = in.readString();
    }

    public static final Creator<IpdDescriptor> CREATOR = new Creator<IpdDescriptor>() {
        @Override
        public IpdDescriptor createFromParcel(Parcel source) {
            return new IpdDescriptor(source);
        }

        @Override
        public IpdDescriptor[] newArray(int size) {
            return new IpdDescriptor[size];
        }
    };
}
