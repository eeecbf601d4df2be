/*
 * Holds a notification's title, icon URL, description, body sections and timestamp in final fields
 * so it can be passed between Android components as a Parcelable. writeToParcel and the private
 * Parcel constructor must keep the same field order: three strings, a typed list of BodySection,
 * then a long. CREATOR rebuilds instances through that constructor. equals and hashCode both use
 * all five fields.
 */
package com.galnovel.timeline.screen.presentation.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import com.galnovel.notificationcommons.data.model.BodySection;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.joda.time.DateTime;

public class NotificationDetail implements Parcelable {

  private final String title;
  private final String iconUrl;
  private final String description;
  private final List<BodySection> bodySections;
  private final DateTime timestamp;

  /* GETTERS */
  public List<BodySection> getBodySections() {
    return bodySections;
  }
  public String getIconUrl() {
    return iconUrl;
  }
  public String getDescription() {
    return description;
  }
  public String getTitle() {
    return title;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    // The classes must match exactly rather than pass an instanceof test, so an instance of a
    // subclass is never equal to a NotificationDetail, even with the same fields.
    if (object == null || NotificationDetail.class != object.getClass()) {
      return false;
    }

    NotificationDetail that = (NotificationDetail) object;

    if (!Objects.equals(title, that.title)) {
      return false;
    }
    if (!Objects.equals(iconUrl, that.iconUrl)) {
      return false;
    }
    if (!Objects.equals(description, that.description)) {
      return false;
    }
    if (!Objects.equals(bodySections, that.bodySections)) {
      return false;
    }
    return Objects.equals(timestamp, that.timestamp);

  }

  @Override
  public int hashCode() {
    // Hashes the same five fields that equals compares, so equal objects get equal hash codes;
    // null fields are allowed.
    return Objects.hash(title, iconUrl, description, bodySections, timestamp);
  }

  /* PARCELING */
  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(title);
    dest.writeString(iconUrl);
    dest.writeString(description);
    dest.writeTypedList(bodySections);
    // The DateTime is stored as epoch millis, and a null timestamp is written as -1.
    dest.writeLong(timestamp != null ? timestamp.getMillis() : -1);
  }

  /* CONSTRUCTING */
  public NotificationDetail(String title, String iconUrl, String description,
                            List<BodySection> bodySections, DateTime timestamp) {
    this.title = title;
    this.iconUrl = iconUrl;
    this.description = description;
    // The list is kept as given, not copied, so later changes by the caller show through
    // getBodySections, equals and hashCode.
    this.bodySections = bodySections;
    this.timestamp = timestamp;
  }

  /**
   * Reads the fields in exactly the order writeToParcel wrote them; changing either side alone
   * misaligns every later read.
   */
  private NotificationDetail(Parcel in) {
    this.title = in.readString();
    this.iconUrl = in.readString();
    this.description = in.readString();
    // readTypedList fills an existing list, so a fresh one has to be created first.
    this.bodySections = new ArrayList<>();
    in.readTypedList(bodySections, BodySection.CREATOR);
    long timestampValue = in.readLong();
    // Any value of -1 or lower becomes a null timestamp; 1500000000000, for example, becomes that
    // instant in the default time zone.
    this.timestamp = timestampValue > -1 ? new DateTime(timestampValue) : null;
  }

  public static final Creator<NotificationDetail> CREATOR = new Creator<NotificationDetail>() {
    @Override
    public NotificationDetail createFromParcel(Parcel in) {
      return new NotificationDetail(in);
    }

    @Override
    public NotificationDetail[] newArray(int size) {
      return new NotificationDetail[size];
    }
  };
}
