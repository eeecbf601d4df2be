/*
 * Describes one resolved data policy: blocking lists, compression flags, cap or allowance state,
 * cap size and period, and tethering rules. Getters replace null fields with defaults (CapType.MB,
 * CapPeriod.THIS_PERIOD, TetheringPolicy.ALLOWED, empty lists) and hand out list copies, so
 * callers never get null there or change the stored lists. The single cap-reached flag is combined
 * with the cap and allowance flags to give isCapExhausted, isAllowanceReached and the tethering
 * decision. It is Parcelable, with the constructor reading fields in the order writeToParcel
 * writes them.
 */
package com.galnovel.data.api.model.response.policy;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.joda.time.Interval;

public class PolicyItem implements Parcelable {

    private boolean blocking;
    private boolean imageCompression;
    private boolean videoCompression;
    private boolean cap;

    private boolean capReached;
    private boolean allowance;

    private float capValue;
    private List<String> systemBlocks;
    private List<String> customBlocks;
    private List<String> capExceptions;
    private List<String> blockExceptions;
    private CapPeriod capPeriod;
    private CapType capType;
    private TetheringPolicy tethering;
    private long nextRollOverTimeUtcMs;


    public CapType getCapType() {
        return capType == null ? CapType.MB : capType;
    }

    public float getCapValue() {
        return capValue;
    }

    /**
     * The window ends at the next rollover and starts wherever the cap period places the start for
     * that end; e.g. a rollover at 10,000 ms gives an interval ending at 9,999 ms, so it shares no
     * instant with the following window.
     */
    public Interval getCapInterval() {
        long end = getNextRollOverTimeUtcMs();
        long start = getCapPeriod().getStartOfPeriod(end);
        return new Interval(start, end - 1L); //-1ms so time overlap is avoided.
    }

    public List<String> getBlockExceptions() {
        // Returns a copy so changes by the caller don't reach the stored list; with no list, an
        // immutable empty list comes back.
        return blockExceptions == null ? Collections.emptyList() : new ArrayList<>(blockExceptions);
    }

    public CapPeriod getCapPeriod() {
        return capPeriod == null ? CapPeriod.THIS_PERIOD : capPeriod;
    }

    /**
     * Counts directly instead of copying the list, and treats a missing list as zero entries.
     */
    public int getCustomBlockCount() {
        return customBlocks == null ? 0 : customBlocks.size();
    }


    public long getNextRollOverTimeUtcMs() {
        return nextRollOverTimeUtcMs;
    }

    public List<String> getSystemBlocks() {
        return systemBlocks == null ? Collections.emptyList() : new ArrayList<>(systemBlocks);
    }

    public TetheringPolicy getTethering() {
        return tethering == null ? TetheringPolicy.ALLOWED : tethering;
    }

    public boolean isImageCompression() {
        return imageCompression;
    }

    public boolean isCapOrAllowanceActive() {
        return isCap() || isAllowance();
    }

    /**
     * Internal flag, not for use outside this package.
     * Use #isCapExhausted or #isAllowanceReached instead.
     */
    boolean isCapReached() {
        return capReached;
    }

    public boolean isAllowance() {
        return allowance;
    }

    /**
     * True only when allowance mode is on and the shared reached flag is set; isCapExhausted does
     * the same for cap mode.
     */
    public boolean isAllowanceReached() {
        return isAllowance() && isCapReached();
    }

    public boolean isCap() {
        return cap;
    }

    public boolean isCapExhausted() {
        return isCap() && isCapReached();
    }

    /**
     * DISALLOWED always blocks; DISALLOWED_WHEN_CAPPED blocks only when a cap or allowance is
     * active and its limit is reached, e.g. cap on with capReached true gives false, while cap on
     * with capReached false gives true; any other tethering value allows it.
     */
    public boolean isTetheringAllowed() {
        return getTethering() != TetheringPolicy.DISALLOWED &&
               (getTethering() != TetheringPolicy.DISALLOWED_WHEN_CAPPED || !isCapOrAllowanceActive() || !isCapReached());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.cap ? (byte) 1 : (byte) 0);
        dest.writeByte(this.imageCompression ? (byte) 1 : (byte) 0);
        dest.writeByte(this.videoCompression ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blocking ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.capExceptions);
        dest.writeStringList(this.blockExceptions);
        dest.writeByte(this.capReached ? (byte) 1 : (byte) 0);
        // Enum fields go through their getters, so nulls are stored as their defaults and the
        // constructor can index values() without a null check.
        dest.writeInt(this.getTethering().ordinal());
        dest.writeByte(this.allowance ? (byte) 1 : (byte) 0);
        dest.writeStringList(this.systemBlocks);
        dest.writeStringList(this.customBlocks);
        dest.writeLong(this.nextRollOverTimeUtcMs);
        dest.writeInt(this.getCapPeriod().ordinal());
        dest.writeInt(this.getCapType().ordinal());
        dest.writeFloat(this.capValue);
    }

    /**
     * Must match writeToParcel field for field; ordinals are decoded by array index, so a parcel
     * written with a different constant order decodes to other constants.
     */
    protected PolicyItem(Parcel in) {
        this.cap = in.readByte() != 0;
        this.imageCompression = in.readByte() != 0;
        this.videoCompression = in.readByte() != 0;
        this.blocking = in.readByte() != 0;
        this.capExceptions = in.createStringArrayList();
        this.blockExceptions = in.createStringArrayList();
        this.capReached = in.readByte() != 0;
        this.tethering = TetheringPolicy.values()[in.readInt()];
        this.allowance = in.readByte() != 0;
        this.systemBlocks = in.createStringArrayList();
        this.customBlocks = in.createStringArrayList();
        this.nextRollOverTimeUtcMs = in.readLong();
        this.capPeriod = CapPeriod.values()[in.readInt()];
        this.capType = CapType.values()[in.readInt()];
        this.capValue = in.readFloat();
    }

    public static final Parcelable.Creator<PolicyItem> CREATOR = new Parcelable.Creator<PolicyItem>() {
        @Override
        public PolicyItem createFromParcel(Parcel source) {
            return new PolicyItem(source);
        }

        @Override
        public PolicyItem[] newArray(int size) {
            return new PolicyItem[size];
        }
    };
}
