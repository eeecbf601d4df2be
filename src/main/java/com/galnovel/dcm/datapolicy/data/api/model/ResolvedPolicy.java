/*
 * Groups the local, roaming and Wi-Fi policy items resolved for the account, which Gson fills from
 * the given JSON keys, and tells which item applies now. The roaming flag picks the active item
 * and the RoamingType reported: true selects the roaming item, false the local one. Any item can
 * be null, so isActiveDisallowed treats a missing active item as not disallowed.
 */
package com.galnovel.dcm.datapolicy.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import usagetypes.RoamingType;

public class ResolvedPolicy implements Parcelable {

    @SerializedName("roaming")
    private boolean roaming;
    @SerializedName("wifiTrafficProxyingPreferred")
    private boolean wifiTrafficProxyingPreferred;
    @SerializedName("localResolvedPolicy")
    private PolicyItem localPolicy;
    @SerializedName("roamingResolvedPolicy")
    private PolicyItem roamingPolicy;
    @SerializedName("wifiResolvedPolicy")
    private PolicyItem wifiPolicy;

    public ResolvedPolicy() {
    }

    public PolicyItem getActivePolicy() {
        // May return null when the selected item was absent from the JSON or the parcel.
        return roaming ? getRoamingPolicy() : getLocalPolicy();
    }

    public RoamingType getPolicyType() {
        return isRoaming() ? RoamingType.ROAMING : RoamingType.LOCAL;
    }

    public PolicyItem getLocalPolicy() {
        return localPolicy;
    }

    public PolicyItem getRoamingPolicy() {
        return roamingPolicy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public PolicyItem getWifiPolicy() {
        return wifiPolicy;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public boolean isActiveDisallowed() {
        PolicyItem activePolicy = getActivePolicy();
        return activePolicy != null && activePolicy.isDisallowed();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (this.roaming ? 1 : 0));
        dest.writeByte((byte) (this.wifiTrafficProxyingPreferred ? 1 : 0));
        // writeParcelable writes a null marker for a null item and readParcelable returns null for
        // it, so missing items survive the round trip.
        dest.writeParcelable(this.localPolicy, flags);
        dest.writeParcelable(this.roamingPolicy, flags);
        dest.writeParcelable(this.wifiPolicy, flags);
    }

    protected ResolvedPolicy(Parcel in) {
        this.roaming = in.readByte() != 0;
        this.wifiTrafficProxyingPreferred = in.readByte() != 0;
        // The PolicyItem class loader lets the Parcel find PolicyItem.CREATOR; the reads follow
        // the write order of local, roaming, then Wi-Fi.
        this.localPolicy = in.readParcelable(PolicyItem.class.getClassLoader());
        this.roamingPolicy = in.readParcelable(PolicyItem.class.getClassLoader());
        this.wifiPolicy = in.readParcelable(PolicyItem.class.getClassLoader());
    }

    public static final Creator<ResolvedPolicy> CREATOR = new Creator<ResolvedPolicy>() {
        @Override
        public ResolvedPolicy createFromParcel(Parcel source) {
            return new ResolvedPolicy(source);
        }

        @Override
        public ResolvedPolicy[] newArray(int size) {
            return new ResolvedPolicy[size];
        }
    };
}
