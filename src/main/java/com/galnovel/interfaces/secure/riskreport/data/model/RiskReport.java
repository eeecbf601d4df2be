/*
 * Parcelable risk report carrying a description, a RiskIndexGrade level, a score, a count and a
 * timestamp. writeToParcel writes description, score, count and timestamp, then level, and the
 * Parcel constructor reads them back in exactly that order. Changing the order in one without the
 * other misreads every field after the change. CREATOR is the entry point that Android's Parcel
 * machinery uses to rebuild instances and typed arrays.
 */
package com.galnovel.interfaces.secure.riskreport.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.interfaces.secure.riskreport.data.api.response.RiskIndexGrade;

public class RiskReport implements Parcelable {

    private String description;
    private RiskIndexGrade level;
    private int score;
    private int count;
    private long timestamp;

    /**
     * Leaves description and level null and all numbers zero. writeToParcel still handles this,
     * writing -1 for the null level.
     */
    public RiskReport() {
    }

    public String getDescription() {
        return description;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RiskIndexGrade getLevel() {
        return level;
    }

    public int getCount() {
        return count;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings and primitives are written, with no file descriptors.
        return 0;
    }

    public int getScore() {
        return score;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.description);
        dest.writeInt(this.score);
        dest.writeInt(this.count);
        dest.writeLong(this.timestamp);
        // The level is stored as its ordinal, with -1 for null. Reordering RiskIndexGrade constants
        // changes which level an ordinal maps to.
        dest.writeInt(this.level == null ? -1 : this.level.ordinal());
    }

    public RiskReport(String description, RiskIndexGrade level, int score, int count, long timestamp) {
        this.description = description;
        this.level = level;
        this.score = score;
        this.count = count;
        this.timestamp = timestamp;
    }

    protected RiskReport(Parcel in) {
        this.description = in.readString();
        this.score = in.readInt();
        this.count = in.readInt();
        this.timestamp = in.readLong();
        // Example: if level was the third RiskIndexGrade constant, writeToParcel wrote ordinal 2,
        // and values()[2] restores that constant here.
        int tmpLevel = in.readInt();
        // -1 restores null. Any other value indexes RiskIndexGrade.values(), so an out-of-range ordinal
        // throws ArrayIndexOutOfBoundsException.
        this.level = tmpLevel == -1 ? null : RiskIndexGrade.values()[tmpLevel];
    }

    public static final Parcelable.Creator<RiskReport> CREATOR = new Parcelable.Creator<RiskReport>() {
        @Override
        public RiskReport createFromParcel(Parcel source) {
            return new RiskReport(source);
        }

        @Override
        public RiskReport[] newArray(int size) {
            // Returns an array of nulls of the requested size, which the Creator contract needs
            // for unparceling typed arrays.
            return new RiskReport[size];
        }
    };
}
