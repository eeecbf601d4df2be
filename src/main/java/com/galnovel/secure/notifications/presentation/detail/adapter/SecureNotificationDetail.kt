/*
 * Carries a notification's detail (threat level, category, texts, icon path, body sections, raise
 * time, optional remediation and subject id) across Android Parcel boundaries. writeToParcel and
 * the Parcel constructor form a pair that must handle fields in the same order. Enums travel as
 * their names, and body sections travel as nested Parcelables. Each CREATOR rebuilds its instance
 * through the matching Parcel constructor.
 */
package com.galnovel.secure.notifications.presentation.detail.adapter

import android.os.Parcel
import android.os.Parcelable
import com.galnovel.secure.notifications.remediation.data.RemediationItem
import org.joda.time.DateTime
import app.threat2.ThreatCategory
import app.threat2.ThreatLevel

data class SecureNotificationDetail(
    val threatEventType: ThreatLevel,
    val category: ThreatCategory,
    val eventType: String,
    val notificationGroupName: String,
    val headline: String,
    val iconPath: String,
    val bodySections: List<BodySection>,
    val raisedDateTime: DateTime,
    val remediationAction: RemediationItem?,
    val secureSubjectId: String
) : Parcelable {

    data class BodySection(
        val title: String? = null,
        val content: String? = null
    ) : Parcelable {

        /**
         * Reads title, then content, in the order writeToParcel writes them; either may come back
         * null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString()
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BodySection> {
            override fun createFromParcel(parcel: Parcel): BodySection {
                return BodySection(parcel)
            }

            override fun newArray(size: Int): Array<BodySection?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so a swap in one side shifts
     * values into the wrong fields. Any missing string fails the non-null assertion. An enum name
     * that matches no constant makes valueOf throw.
     */
    @Suppress("UNCHECKED_CAST")
    constructor(parcel: Parcel) : this(
        threatEventType = ThreatLevel.valueOf(parcel.readString()!!),
        category = ThreatCategory.valueOf(parcel.readString()!!),
        eventType = parcel.readString()!!,
        notificationGroupName = parcel.readString()!!,
        headline = parcel.readString()!!,
        iconPath = parcel.readString()!!,
        bodySections = parcel.readInt().let { size ->
            val list = ArrayList<BodySection?>(size)
            // Reads as many sections as the count written first; a count of 2 means two
            // readParcelable calls.
            for (i in 0 until size) {
                list.add(parcel.readParcelable<BodySection>(SecureNotificationDetail::class.java.classLoader))
            }
            list as List<BodySection>
        },
        raisedDateTime = parcel.readSerializable() as DateTime,
        remediationAction = if (parcel.readInt() == 0) null else {
            RemediationItem.valueOf(parcel.readString()!!)
        },
        secureSubjectId = parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(threatEventType.name)
        parcel.writeString(category.name)
        parcel.writeString(eventType)
        parcel.writeString(notificationGroupName)
        parcel.writeString(headline)
        parcel.writeString(iconPath)
        // The count goes first so the reader knows how many sections to read.
        parcel.writeInt(bodySections.size)
        bodySections.forEach {
            parcel.writeParcelable(it, flags)
        }
        // DateTime goes through Java serialization and is cast back on read.
        parcel.writeSerializable(raisedDateTime)
        // The presence flag lets a null action be told apart without reading a string.
        if (remediationAction == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(remediationAction.name)
        }
        parcel.writeString(secureSubjectId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecureNotificationDetail> {
        override fun createFromParcel(parcel: Parcel): SecureNotificationDetail {
            return SecureNotificationDetail(parcel)
        }

        override fun newArray(size: Int): Array<SecureNotificationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
