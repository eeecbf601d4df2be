/*
 * Defines notification details and their body sections as Parcelable data classes with
 * hand-written creators. NotificationDetail writes its three strings, then a section count, then
 * each section's two strings. NotificationDetailCreator reads them back in that exact order and
 * hands each section to BodySection.CREATOR. The parcel carries no field names, so writer and
 * reader must keep the same order.
 */
package com.galnovel.interfaces.appnotifications

import android.os.Parcel
import android.os.Parcelable

data class NotificationDetail(
        val notificationGroupName: String,
        val headline: String,
        val iconPath: String,
        val bodySections: List<BodySection>
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(notificationGroupName)
        out.writeString(headline)
        out.writeString(iconPath)

        // The count goes first so the reader knows how many sections follow. For example, two
        // sections are written as count 2 followed by four strings.
        out.writeInt(bodySections.size)
        for (bodySection in bodySections) {
            bodySection.writeToParcel(out, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotificationDetail> = NotificationDetailCreator()
    }

    data class BodySection(
            val title: String,
            val content: String
    ): Parcelable {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(title)
            out.writeString(content)
        }

        class BodySectionCreator: Parcelable.Creator<BodySection> {
            override fun createFromParcel(parcel: Parcel): BodySection {
                // Arguments are evaluated left to right, so the first string read becomes title
                // and the second becomes content. The !! throws if either string was written as
                // null.
                return BodySection(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<BodySection?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<BodySection> = BodySectionCreator()
        }
    }

    class NotificationDetailCreator: Parcelable.Creator<NotificationDetail> {

        override fun createFromParcel(parcel: Parcel): NotificationDetail {
            val notificationGroupName = parcel.readString()!!
            val headline = parcel.readString()!!
            val iconPath = parcel.readString()!!

            // This value serves as both the ArrayList capacity and the loop bound, and a count of
            // zero gives an empty list.
            val bodySectionsSize = parcel.readInt()
            val bodySections = ArrayList<BodySection>(bodySectionsSize)

            for (i in 0 until bodySectionsSize) {
                // Each section reads from the parcel position the outer reader has reached and
                // consumes exactly two strings.
                bodySections.add(BodySection.CREATOR.createFromParcel(parcel))
            }

            return NotificationDetail(notificationGroupName, headline, iconPath, bodySections)
        }

        override fun newArray(size: Int): Array<NotificationDetail?> {
            return arrayOfNulls(size)
        }
    }
}
