/*
 * Holds one risk finding (title, category, severity, score and timestamp) and carries it across
 * Android Parcel boundaries. writeToParcel and the Parcel constructor must use the same field
 * order: title, severity, score, timestamp, then category as an int. If one side changes without
 * the other, every field after the mismatch is read wrongly.
 */
package com.galnovel.secure.riskreport.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.core.secure.risk.data.model.category.RiskCategory;

public class RiskReport implements Parcelable {

    /**
     * Reads fields in exactly the order writeToParcel writes them, and reads category last.
     */
    protected RiskReport(Parcel in) {
        title = in.readString();
        severity = in.readInt();
        score = in.readInt();
        timestamp = in.readLong();
        int tmpCategory = in.readInt();
        // An int of -1 means no category. Any other value indexes the enum by ordinal, so 2
        // becomes values()[2]. Both sides therefore need the same RiskCategory declaration order.
        category = tmpCategory == -1 ? null : RiskCategory.values()[tmpCategory];
    }

    private String title;
    private RiskCategory category;
    private int severity;
    private int score;
    private long timestamp;

    public RiskReport() {
        // empty
    }

    public RiskReport(String title, RiskCategory category, int severity, int score, long timestamp) {
        this.title = title;
        this.category = category;
        this.severity = severity;
        this.score = score;
        this.timestamp = timestamp;
    }

    public String getTitle() {
        return title;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public RiskCategory getCategory() {
        return category;
    }

    public int getScore() {
        return score;
    }

    public int getSeverity() {
        return severity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeInt(severity);
        dest.writeInt(score);
        dest.writeLong(timestamp);
        // -1 is used for a null category because no enum ordinal is negative.
        dest.writeInt(category == null ? -1 : category.ordinal());
    }

    /**
     * Parcel calls this to rebuild instances, and it hands each one to the protected Parcel
     * constructor.
     */
    public static final Creator<RiskReport> CREATOR = new Creator<RiskReport>() {
        @Override
        public RiskReport createFromParcel(Parcel in) {
            return new RiskReport(in);
        }

        @Override
        public RiskReport[] newArray(int size) {
            return new RiskReport[size];
        }
    };
}
