/*
 * Carries one threat event for the secure timeline list and lets it cross Android component
 * boundaries as a Parcelable. The five scalar fields come from the full constructor or from the
 * private Parcel constructor reached through CREATOR. The template and category are attached
 * afterwards through setters. writeToParcel and the Parcel constructor must handle the same fields
 * in the same order, because a Parcel carries no field names and any mismatch shifts every later
 * value.
 */
package com.galnovel.secure.timeline.list.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.appnotifications.notificationtemplates.data.model.Template;

import threats.ThreatEventCategory;

public class ThreatEvent implements Parcelable {

    /**
     * Required by the Parcelable contract; Android uses it to rebuild instances from a Parcel and
     * to allocate typed arrays of them.
     */
    public static final Creator<ThreatEvent> CREATOR = new Creator<ThreatEvent>() {
        @Override
        public ThreatEvent createFromParcel(Parcel source) {
            return new ThreatEvent(source);
        }

        @Override
        public ThreatEvent[] newArray(int size) {
            return new ThreatEvent[size];
        }
    };
    private String notificationType;
    private String secureSubjectId;
    private String secureSubjectLabel;
    /**
     * Milliseconds since the epoch; stays 0 when the no-argument constructor is used.
     */
    private long raisedUtcMs;
    private String riskIndexGrade;

    /**
     * Neither this field nor threatEventCategory is written to the parcel, so an instance rebuilt
     * through CREATOR has both null until the setters run again.
     */
    private Template template;
    private ThreatEventCategory threatEventCategory;

    public String getNotificationType() {
        return notificationType;
    }

    public long getRaisedUtcMs() {
        return raisedUtcMs;
    }

    public String getRiskIndexGrade() {
        return riskIndexGrade;
    }

    public String getSecureSubjectId() {
        return secureSubjectId;
    }

    public String getSecureSubjectLabel() {
        return secureSubjectLabel;
    }

    public Template getTemplate() {
        return template;
    }

    public ThreatEventCategory getThreatEventCategory() {
        return threatEventCategory;
    }

    public void setTemplate(Template template) {
        this.template = template;
    }

    public void setThreatEventCategory(ThreatEventCategory threatEventCategory) {
        this.threatEventCategory = threatEventCategory;
    }

    @Override
    public String toString() {
        return "ThreatEvent{" +
                "notificationType='" + notificationType + '\'' +
                ", secureSubjectId='" + secureSubjectId + '\'' +
                ", secureSubjectLabel='" + secureSubjectLabel + '\'' +
                ", raisedUtcMs=" + raisedUtcMs +
                ", riskIndexGrade='" + riskIndexGrade + '\'' +
                ", template=" + template +
                ", threatEventCategory=" + threatEventCategory +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 declares that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as string, string, string, long, string; the Parcel constructor must read in
        // exactly this order.
        dest.writeString(this.notificationType);
        dest.writeString(this.secureSubjectId);
        dest.writeString(this.secureSubjectLabel);
        dest.writeLong(this.raisedUtcMs);
        dest.writeString(this.riskIndexGrade);
    }

    public ThreatEvent() {
    }

    public ThreatEvent(String notificationType, String secureSubjectId, String secureSubjectLabel, long raisedUtcMs, String riskIndexGrade) {
        this.notificationType = notificationType;
        this.secureSubjectId = secureSubjectId;
        this.secureSubjectLabel = secureSubjectLabel;
        this.raisedUtcMs = raisedUtcMs;
        this.riskIndexGrade = riskIndexGrade;
    }

    private ThreatEvent(Parcel in) {
        this.notificationType = in.readString();
        this.secureSubjectId = in.readString();
        this.secureSubjectLabel = in.readString();
        this.raisedUtcMs = in.readLong();
        this.riskIndexGrade = in.readString();
    }
}
