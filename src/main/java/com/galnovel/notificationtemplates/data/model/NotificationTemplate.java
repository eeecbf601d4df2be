/*
 * Maps a notification template to the template table and to JSON, holding references to a timeline
 * entry and a detail screen that live in their own tables. The foreign settings make ORMLite
 * insert the referenced rows when a template is created and load them when a template is read. As
 * a result, callers get filled-in Timeline and DetailScreen objects rather than bare ids. Timeline
 * is nested here and can travel in a Parcel; the template itself does not.
 */
package com.galnovel.notificationtemplates.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.galnovel.notificationcommons.data.model.DetailScreen;

@DatabaseTable(tableName = "template")
public class NotificationTemplate {

    @SerializedName("id")
    @DatabaseField(columnName = "id", generatedId = true)
    private long id;

    @SerializedName("notificationType")
    @DatabaseField(columnName = "notificationType")
    private String notificationType;

    @SerializedName("fromSchemaVersion")
    @DatabaseField(columnName = "fromSchemaVersion")
    private int fromSchemaVersion;

    /**
     * Stored as timeline_id; refresh level 1 loads the Timeline's own columns, and
     * foreignAutoCreate inserts a Timeline that has no id yet before the template row is written.
     */
    @SerializedName("timeline")
    @DatabaseField(columnName = "timeline_id", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 1)
    private Timeline timeline;

    /**
     * Refreshed two levels deep, so foreign objects held by the DetailScreen are loaded too, one
     * step further than the timeline.
     */
    @SerializedName("detailScreen")
    @DatabaseField(columnName = "detailScreen_id", foreign = true, foreignAutoCreate = true,
            foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 2)
    private DetailScreen detailScreen;

    public DetailScreen getDetailScreen() {
        return detailScreen;
    }

    public int getFromSchemaVersion() {
        return fromSchemaVersion;
    }

    public Timeline getTimeline() {
        return timeline;
    }

    public void setNotificationType(final String notificationType) {
        this.notificationType = notificationType;
    }

    /**
     * Timeline text for a template, stored in its own table and linked from the template through
     * timeline_id.
     */
    @DatabaseTable(tableName = "timeline")
    public static class Timeline implements Parcelable {

        @SerializedName("id")
        @DatabaseField(columnName = "id", generatedId = true)
        private long id;

        @SerializedName("headline")
        @DatabaseField(columnName = "headline")
        private String headline;

        @SerializedName("body")
        @DatabaseField(columnName = "body")
        private String body;

        @SerializedName("icon")
        @DatabaseField(columnName = "icon")
        private String icon;

        public static final Creator<Timeline> CREATOR = new Creator<Timeline>() {
            @Override
            public Timeline createFromParcel(Parcel in) {
                return new Timeline(in);
            }

            @Override
            public Timeline[] newArray(int size) {
                return new Timeline[size];
            }
        };

        public String getBody() {
            return this.body;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public String getHeadline() {
            return this.headline;
        }

        public String getIcon() {
            return this.icon;
        }

        /**
         * The parcel carries headline, body and icon only; id is not written, so a Timeline read
         * back from a parcel has id 0.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.headline);
            dest.writeString(this.body);
            dest.writeString(this.icon);
        }

        /**
         * Empty constructor for frameworks that create the object first and then fill its fields.
         */
        public Timeline() {
        }

        /**
         * Reads the three strings in the order writeToParcel wrote them.
         */
        private Timeline(Parcel in) {
            this.headline = in.readString();
            this.body = in.readString();
            this.icon = in.readString();
        }
    }
}
