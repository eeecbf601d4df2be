/*
 * Holds the data for a secure event detail screen and moves it between Android components as a
 * Parcel. writeToParcel and createFromParcel have to agree field by field on order and encoding:
 * enums travel as their constant names, the body section list as a count followed by its items,
 * the raised time as a Serializable, and the optional remediation action behind a 0/1 flag.
 * BodySection is a nested Parcelable of two nullable strings.
 */
package com.galnovel.secure.timeline.detail.data

import android.os.Parcel
import android.os.Parcelable
import com.galnovel.secure.timeline.remediation.data.RemediationAction
import org.joda.time.DateTime
import threats.ThreatEventType

data class SecureEventDetail(
    val threatEventType: ThreatEventType,
    val notificationGroupName: String?,
    val headline: String?,
    val iconPath: String?,
    val bodySections: List<BodySection>,
    val raisedDateTime: DateTime?,
    var remediationAction: RemediationAction?,
    val secureSubjectId: String?
) : Parcelable {
    data class BodySection(val title: String? = null, val content: String? = null) : Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(title)
            parcel.writeString(content)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<BodySection> {
            override fun createFromParcel(parcel: Parcel): BodySection {
                return BodySection(
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<BodySection?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum is stored by its name, and ThreatEventType.valueOf on the read side throws
        // IllegalArgumentException if that name matches no constant.
        parcel.writeString(threatEventType.name)
        parcel.writeString(notificationGroupName)
        parcel.writeString(headline)
        parcel.writeString(iconPath)
        // bodySections is non-null, so no flag comes before the count; an empty list writes just
        // 0, and the reader's repeat loop then runs zero times.
        parcel.writeInt(bodySections.size)
        bodySections.forEach {
            parcel.writeParcelable(it, flags)
        }
        // The Joda DateTime, or null, is written with Java serialization and cast back to
        // DateTime? when read.
        parcel.writeSerializable(raisedDateTime)
        // A missing action is a lone 0; otherwise 1 comes before the action's name, which
        // RemediationAction.valueOf turns back into the constant on read.
        if (remediationAction == null) parcel.writeInt(0) else {
            parcel.writeInt(1)
            parcel.writeString(remediationAction!!.name)
        }
        parcel.writeString(secureSubjectId)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SecureEventDetail> {
        override fun createFromParcel(parcel: Parcel): SecureEventDetail {
            return SecureEventDetail(
                ThreatEventType.valueOf(parcel.readString()!!),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.run {
                    val size = readInt()
                    ArrayList<BodySection>(size).apply {
                        repeat(size) {
                            add(parcel.readParcelable<BodySection>(SecureEventDetail::class.java.classLoader)!!)
                        }
                    }
                },
                parcel.readSerializable() as DateTime?,
                parcel.run {
                    if (readInt() == 0) null else {
                        RemediationAction.valueOf(parcel.readString()!!)
                    }
                },
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<SecureEventDetail?> {
            return arrayOfNulls(size)
        }
    }

}
