/*
 * Tallies how many status updates failed with one failure type. The first failure creates the
 * object with a count of 1, and each repeat calls incrementCount. toString renders the tally as
 * "type:count", and the object can be parcelled to move between components.
 */
package com.galnovel.data.api.model.request.status.stats;

import android.os.Parcel;
import android.os.Parcelable;

public class StatusUpdateFailure implements Parcelable {
  private String type;
  private int count;

  public StatusUpdateFailure(String type) {
    this.type = type;
    // Starts at 1 because the object is created for a failure that has already happened.
    this.count = 1;
  }

  public String getType() {
    return type;
  }

  public void incrementCount() {
    this.count++;
  }

  @Override
  public String toString() {
    // A type "timeout" with count 3 renders as "timeout:3".
    return String.format("%s:%s", type, count);
  }


  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeString(this.type);
    dest.writeInt(this.count);
  }

  /**
   * Reads the type, then the count, matching the order used in writeToParcel.
   */
  protected StatusUpdateFailure(Parcel in) {
    this.type = in.readString();
    this.count = in.readInt();
  }

  public static final Parcelable.Creator<StatusUpdateFailure> CREATOR = new Parcelable.Creator<StatusUpdateFailure>() {
    @Override
    public StatusUpdateFailure createFromParcel(Parcel source) {
      return new StatusUpdateFailure(source);
    }

    @Override
    public StatusUpdateFailure[] newArray(int size) {
      return new StatusUpdateFailure[size];
    }
  };
}
