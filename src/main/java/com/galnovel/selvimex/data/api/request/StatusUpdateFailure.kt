/*
 * A failure record with a type and a mutable count, serialised by Gson under those names and
 * parcelable between Android components.
 */
package com.galnovel.selvimex.data.api.request

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class StatusUpdateFailure(
  @SerializedName("type") val type: String,
  @SerializedName("count") var count: Int = 1
) : Parcelable {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is StatusUpdateFailure) return false
    return this.type == other.type && this.count == other.count
  }

  /**
   * Equality and hash both use count, which is var, so changing count changes both.
   */
  override fun hashCode(): Int = type.hashCode() * 31 + count.hashCode()

  /**
   * For example, type "timeout" with count 3 prints timeout:3.
   */
  override fun toString(): String = "$type:$count"

  /**
   * Type is written first and then count, and createFromParcel must read them in this same order.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(type)
    dest.writeInt(count)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField
    @Suppress("unused")
    val CREATOR = object : Parcelable.Creator<StatusUpdateFailure> {
      override fun createFromParcel(parcel: Parcel) = StatusUpdateFailure(
        parcel.readString()!!,
        parcel.readInt()
      )

      override fun newArray(size: Int) = arrayOfNulls<StatusUpdateFailure>(size)
    }
  }
}
