/*
 * Bundles the policies resolved for local, roaming and Wi-Fi networks with the current roaming
 * state and per-country roaming usage. The roaming flag decides whether the local or the roaming
 * policy counts as active, and isActivePolicyAllowed passes that policy to PolicyItem's tethering
 * check. Parcelable like its parts, with nested Parcelables written and read in one fixed order.
 */
package com.galnovel.data.api.model.response.policy;

import android.os.Parcel;
import android.os.Parcelable;

public class ResolvedPolicy implements Parcelable {

    private PolicyItem localResolvedPolicy;
    private PolicyItem roamingResolvedPolicy;
    private PolicyItem wifiResolvedPolicy;
    private WizardCapInfo roamingDataUsage;
    private boolean perCountryCapModeOn;
    private boolean wifiTrafficProxyingPreferred;
    private boolean roaming;

    public ResolvedPolicy() {
    }

    /**
     * The Wi-Fi policy is never chosen here, and the result is null if the chosen policy was never
     * set.
     */
    public PolicyItem getActivePolicy() {
        if (isRoaming()){
            return getRoamingResolvedPolicy();
        }
        return getLocalResolvedPolicy();
    }

    public NetworkType getActiveNetworkType(){
        return isRoaming() ? NetworkType.ROAMING : NetworkType.LOCAL;
    }

    public PolicyItem getLocalResolvedPolicy() {
        return localResolvedPolicy;
    }

    public WizardCapInfo getRoamingDataUsage() {
        return roamingDataUsage;
    }

    public PolicyItem getRoamingResolvedPolicy() {
        return roamingResolvedPolicy;
    }

    public PolicyItem getWifiResolvedPolicy() {
        return wifiResolvedPolicy;
    }

    public boolean isRoaming() {
        return roaming;
    }

    public boolean isPerCountryCapModeActive(){
        // Needs both the mode flag and usage data, so the flag alone without roamingDataUsage
        // reports false.
        return perCountryCapModeOn && roamingDataUsage != null;
    }

    public boolean isActivePolicyAllowed() {
        final PolicyItem policy = getActivePolicy();
        // A missing active policy counts as not allowed instead of throwing.
        return policy != null && policy.isTetheringAllowed();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.roaming ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wifiTrafficProxyingPreferred ? (byte) 1 : (byte) 0);
        dest.writeByte(this.perCountryCapModeOn ? (byte) 1 : (byte) 0);
        dest.writeParcelable(this.roamingDataUsage, flags);
        dest.writeParcelable(this.localResolvedPolicy, flags);
        dest.writeParcelable(this.roamingResolvedPolicy, flags);
        dest.writeParcelable(this.wifiResolvedPolicy, flags);
    }

    /**
     * Mirrors writeToParcel: three flags, then the usage info, then the local, roaming and Wi-Fi
     * policies, each nested object created with its own class's loader.
     */
    protected ResolvedPolicy(Parcel in) {
        this.roaming = in.readByte() != 0;
        this.wifiTrafficProxyingPreferred = in.readByte() != 0;
        this.perCountryCapModeOn = in.readByte() != 0;
        this.roamingDataUsage = in.readParcelable(WizardCapInfo.class.getClassLoader());
        this.localResolvedPolicy = in.readParcelable(PolicyItem.class.getClassLoader());
        this.roamingResolvedPolicy = in.readParcelable(PolicyItem.class.getClassLoader());
        this.wifiResolvedPolicy = in.readParcelable(PolicyItem.class.getClassLoader());
    }

    public static final Parcelable.Creator<ResolvedPolicy> CREATOR = new Parcelable.Creator<ResolvedPolicy>() {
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
