/*
 * Carries a notification template, with an optional timeline entry and detail screen, across
 * Android Parcels. Template, Timeline, DetailScreen and BodySection each write their fields in
 * writeToParcel and rebuild them in a CREATOR companion, and each reader has to consume values in
 * exactly the order its writer produced them. Nested objects go through writeParcelable and
 * readParcelable, so a Template parcel carries its Timeline and DetailScreen inline, and a
 * DetailScreen carries its BodySection items inline.
 */
package com.galnovel.appnotifications.notificationtemplates.data.model

import android.os.Parcel
import android.os.Parcelable
import sb.c_2

/**
 * Notification template with optional timeline and detail screen content.
 */
data class Template(
    var id: Long? = null,
    val notificationType: String,
    val fromSchemaVersion: Int,
    val timeline: Timeline? = null,
    val detailScreen: DetailScreen? = null
) : Parcelable {
    /**
     * Timeline is three nullable strings written as headline, body, icon and read back in that
     * same order; changing the order on one side alone silently swaps the fields.
     */
    data class Timeline(
        @c_2("headline") val headline: String?,
        @c_2("body") val body: String?,
        @c_2("icon") val icon: String?
    ) : Parcelable {
        companion object CREATOR : Parcelable.Creator<Timeline> {
            override fun createFromParcel(parcel: Parcel): Timeline {
                return Timeline(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<Timeline?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(headline)
            parcel.writeString(body)
            parcel.writeString(icon)
        }

        override fun describeContents(): Int {
            return 0
        }
    }

    data class DetailScreen(
        @c_2("notificationGroupName") val notificationGroupName: String?,
        @c_2("headline") val headline: String?,
        @c_2("bodySections") val bodySections: List<BodySection>?,
        @c_2("iconUrl") val iconUrl: String?
    ) : Parcelable {

        companion object CREATOR : Parcelable.Creator<DetailScreen> {
            override fun createFromParcel(parcel: Parcel): DetailScreen {
                return DetailScreen(
                    parcel.readString(),
                    parcel.readString(),
                    // 0 marks a missing list, otherwise the size and the items follow
                    if (parcel.readInt() == 0) null else {
                        val size = parcel.readInt()
                        ArrayList<BodySection>(size).apply {
                            repeat(size) {
                                // DetailScreen's class loader lets readParcelable find
                                // BodySection's CREATOR; the !! throws if an item comes back null,
                                // which writeToParcel does not produce because the list's element
                                // type is non-null.
                                add(parcel.readParcelable<BodySection>(DetailScreen::class.java.classLoader)!!)
                            }
                        }
                    },
                    parcel.readString())
            }

            override fun newArray(size: Int): Array<DetailScreen?> {
                return arrayOfNulls(size)
            }
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(notificationGroupName)
            parcel.writeString(headline)
            val sections = bodySections
            // A list of two sections is written as 1, 2 and then the two sections; a null list is
            // only the single 0, so the reader sees 0 and goes straight on to iconUrl.
            if (sections == null) parcel.writeInt(0) else {
                parcel.writeInt(1)
                parcel.writeInt(sections.size)
                sections.forEach {
                    parcel.writeParcelable(it, flags)
                }
            }
            parcel.writeString(iconUrl)
        }

        override fun describeContents(): Int {
            return 0
        }

        data class BodySection(
            @c_2("title") val title: String,
            @c_2("content") val content: String
        ) : Parcelable {

            companion object CREATOR : Parcelable.Creator<BodySection> {
                /**
                 * Both fields are non-null in BodySection, so writeToParcel never writes a null
                 * string and these !! checks fail only on a parcel written some other way.
                 */
                override fun createFromParcel(parcel: Parcel): BodySection {
                    return BodySection(
                        parcel.readString()!!,
                        parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<BodySection?> {
                    return arrayOfNulls(size)
                }
            }

            override fun writeToParcel(parcel: Parcel, flags: Int) {
                parcel.writeString(title)
                parcel.writeString(content)
            }

            override fun describeContents(): Int {
                return 0
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<Template> {
        override fun createFromParcel(parcel: Parcel): Template {
            return Template(
                parcel.run {
                    // The id slot is a presence flag followed by the value: an id of 42 is written
                    // as 1, 42, while a null id is a lone 0 and no Long is read.
                    if (readInt() == 0) null else readLong()
                },
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readParcelable(Template::class.java.classLoader),
                parcel.readParcelable(Template::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<Template?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * The field order here is the contract with createFromParcel: id flag and value,
     * notificationType, fromSchemaVersion, timeline, detailScreen.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            if (id == null) writeInt(0) else {
                writeInt(1)
                writeLong(id!!)
            }
            writeString(notificationType)
            writeInt(fromSchemaVersion)
            writeParcelable(timeline, flags)
            writeParcelable(detailScreen, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }
}
