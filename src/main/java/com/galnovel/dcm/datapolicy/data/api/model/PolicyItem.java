/*
 * Models one resolved data policy that Gson reads from JSON through the SerializedName keys, and
 * lets it travel in a Parcel. Getters substitute defaults for enum fields absent from the JSON
 * (MB, THIS_PERIOD, ALLOWED) and return copies or empty lists instead of null lists. The derived
 * checks combine the cap and allowance flags with capReached and the tethering state. getInterval
 * turns the next rollover time and the cap period into the window the cap covers.
 */
package com.galnovel.dcm.datapolicy.data.api.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.Interval;

import usagetypes.AllowanceState;
import usagetypes.DataUnit;
import usagetypes.UsagePeriod;

public class PolicyItem implements Parcelable {
    @SerializedName("blockExceptions")
    private final List<String> blockExceptions;
    @SerializedName("blocking")
    private final boolean blocking;
    @SerializedName("capReached")
    private final boolean capReached;
    @SerializedName("cap")
    private final boolean cap;
    @SerializedName("allowance")
    private final boolean allowance;
    @SerializedName("tethering")
    private final AllowanceState tethering;
    @SerializedName("capType")
    private final DataUnit capType;
    @SerializedName("capValue")
    private final float capValue;
    @SerializedName("capPeriod")
    private final UsagePeriod capPeriod;
    @SerializedName("nextRollOverTimeUtcMs")
    private final long nextRollOverTimeUtcMs;
    @SerializedName("customBlocks")
    private final List<String> customBlocks;
    @SerializedName("systemBlocks")
    private final List<String> systemBlocks;
    @SerializedName("capExceptions")
    private final List<String> capExceptions;

    /**
     * Fields must be read in exactly the order writeToParcel writes them, because a mismatch
     * shifts every later value. Enum fields come back from ordinals, so writeToParcel writes the
     * defaulted getter values rather than the raw fields, which may be null.
     */
    protected PolicyItem(Parcel in) {
        this.cap = in.readByte() != 0;
        this.blocking = in.readByte() != 0;
        this.capExceptions = in.createStringArrayList();
        this.blockExceptions = in.createStringArrayList();
        this.capReached = in.readByte() != 0;
        this.tethering = AllowanceState.values()[in.readInt()];
        this.allowance = in.readByte() != 0;
        this.systemBlocks = in.createStringArrayList();
        this.customBlocks = in.createStringArrayList();
        this.nextRollOverTimeUtcMs = in.readLong();
        this.capPeriod = UsagePeriod.values()[in.readInt()];
        this.capType = DataUnit.values()[in.readInt()];
        this.capValue = in.readFloat();
    }

    public static final Creator<PolicyItem> CREATOR = new Creator<PolicyItem>() {
        @Override
        public PolicyItem createFromParcel(Parcel in) {
            return new PolicyItem(in);
        }

        @Override
        public PolicyItem[] newArray(int size) {
            return new PolicyItem[size];
        }
    };

    public DataUnit getCapType() {
        return this.capType == null ? DataUnit.MB : this.capType;
    }

    public float getCapValue() { return capValue; }

    /**
     * The end is one millisecond before the next rollover, and the start is one cap period before
     * that rollover. Example: rollover 86400000 gives end 86399999.
     */
    public Interval getInterval() {
        long endTime = this.getNextRollOverTimeUtcMs();
        // Uses getCapPeriod, so a missing period falls back to THIS_PERIOD before the subtraction.
        long startTime = this.getCapPeriod().minusOnePeriod(endTime);
        return new Interval(startTime, endTime - 1L);
    }

    public List<String> getBlockExceptions() {
        // Returns a fresh copy, so callers cannot change this item's list; a missing list becomes
        // an empty immutable list.
        return blockExceptions == null ? Collections.emptyList() : new ArrayList<>(blockExceptions);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public UsagePeriod getCapPeriod() {
        return this.capPeriod == null ? UsagePeriod.THIS_PERIOD : this.capPeriod;
    }

    public int getCustomBlockCount() {
        return this.customBlocks == null ? 0 : this.customBlocks.size();
    }

    public long getNextRollOverTimeUtcMs() {
        return nextRollOverTimeUtcMs;
    }

    public List<String> getSystemBlocks() {
        return this.systemBlocks == null ? Collections.emptyList() : new ArrayList<>(this.systemBlocks);
    }

    public AllowanceState getTethering() {
        return this.tethering == null ? AllowanceState.ALLOWED : this.tethering;
    }

    public boolean isBlockingActive() {
        // True when either a cap or an allowance applies, whether or not it has been reached.
        return this.isCap() || this.isAllowance();
    }

    boolean isCapReached() {
        return capReached;
    }

    public boolean isAllowance() {
        return this.allowance;
    }

    public boolean isAllowanceCapReached() {
        return this.isAllowance() && this.isCapReached();
    }

    public boolean isCap() {
        return cap;
    }

    public boolean isCapExceeded() {
        return this.isCap() && this.isCapReached();
    }

    public boolean isDisallowed() {
        AllowanceState allowanceState = this.getTethering();
        // Because && binds tighter than ||, DISALLOWED is enough on its own, while
        // DISALLOWED_WHEN_CAPPED also needs a cap or an allowance plus capReached. Example:
        // DISALLOWED_WHEN_CAPPED with cap true and capReached false gives false, and with
        // capReached true it gives true. A missing tethering value counts as ALLOWED and gives
        // false.
        return allowanceState == AllowanceState.DISALLOWED || allowanceState == AllowanceState.DISALLOWED_WHEN_CAPPED && this.isBlockingActive() && this.isCapReached();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the contract with the Parcel constructor, so a new field has to go in
        // at the same position in both.
        dest.writeByte((byte) (this.cap ? 1 : 0));
        dest.writeByte((byte) (this.blocking ? 1 : 0));
        dest.writeStringList(this.capExceptions);
        dest.writeStringList(this.blockExceptions);
        dest.writeByte((byte) (this.capReached ? 1 : 0));
        dest.writeInt(this.getTethering().ordinal());
        dest.writeByte((byte) (this.allowance ? 1 : 0));
        dest.writeStringList(this.systemBlocks);
        dest.writeStringList(this.customBlocks);
        dest.writeLong(this.nextRollOverTimeUtcMs);
        dest.writeInt(this.getCapPeriod().ordinal());
        dest.writeInt(this.getCapType().ordinal());
        dest.writeFloat(this.capValue);
    }
}
