/*
 * Gson-mapped model of the secure notification response, which sorts notifications into three
 * lists: action required, threat timeline and secured. Each SecureNotification carries a short
 * Timeline entry and a fuller Detail with body sections and an icon.
 */
package app.di.repository

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable because Gson leaves any key missing from the JSON as null, including
 * whole lists, so readers must check each value before use.
 */
data class SecureNotificationResponse(
    @SerializedName("actionRequired") val actionRequired: List<SecureNotification>?,
    @SerializedName("threatTimeline") val threatTimeline: List<SecureNotification>?,
    @SerializedName("secured") val secured: List<SecureNotification>?
) {
    data class SecureNotification(
        @SerializedName("id") val id: String?,
        @SerializedName("eventType") val eventType: String?,
        @SerializedName("raisedUtcMs") val raisedUtcMs: Long?,
        @SerializedName("secureSubjectId") val secureSubjectId: String?,
        @SerializedName("riskIndexGrade") val riskIndexGrade: String?,
        @SerializedName("timeline") val timeline: Timeline?,
        @SerializedName("detailScreen") val detail: Detail?
    ) {
        data class Timeline(
            @SerializedName("headline") val headline: String?,
            @SerializedName("body") val body: String?,
            @SerializedName("icon") val iconUrl: String?
        )

        data class Detail(
            @SerializedName("notificationGroupName") val notificationGroupName: String?,
            @SerializedName("headline") val headline: String?,
            @SerializedName("bodySections") val bodySections: List<BodySection>?,
            @SerializedName("icon") val icon: Icon?
        ) {
            data class BodySection(
                @SerializedName("title") val title: String?,
                @SerializedName("content") val content: String?
            )

            data class Icon(
                @SerializedName("path") val url: String?,
                @SerializedName("title") val title: String?
            )
        }
    }
}
