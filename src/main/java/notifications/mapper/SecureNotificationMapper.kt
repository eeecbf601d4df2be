/*
 * Converts a raw SecureNotificationResponse into the SecureNotifications model. It maps the three
 * lists separately and tags each item with the category of the list it came from. Every field is
 * asserted non-null, and the risk grade is parsed as a ThreatLevel. One missing field or unknown
 * grade anywhere aborts the whole mapping with MalformedNotificationResponseException, so no
 * partial result is returned.
 */
package notifications.mapper

import app.di.repository.SecureNotificationResponse
import app.threat2.ThreatCategory
import app.threat2.ThreatLevel
import com.galnovel.secure.notifications.manager.exceptions.SecureNotificationException
import com.galnovel.secure.notifications.repository.SecureNotifications

class SecureNotificationMapper {

    /**
     * An empty list maps to an empty list; only a null list counts as malformed.
     */
    fun map(response: SecureNotificationResponse) = try {
        SecureNotifications(
            actionRequired = mapNotifications(response.actionRequired!!, ThreatCategory.ACTION_REQUIRED),
            threatTimeline = mapNotifications(response.threatTimeline!!, ThreatCategory.THREAT_TIMELINE),
            secured = mapNotifications(response.secured!!, ThreatCategory.SECURED)
        )
    } catch (exception: NullPointerException) {
        // Missing fields in the response fail the non-null assertions while mapping.
        throw SecureNotificationException.MalformedNotificationResponseException()
    } catch (exception: IllegalArgumentException) {
        // Risk grades outside the known threat levels cannot be mapped.
        throw SecureNotificationException.MalformedNotificationResponseException()
    }

    private fun mapNotifications(
        notifications: List<SecureNotificationResponse.SecureNotification>,
        category: ThreatCategory
    ) =
        notifications.map { mapNotification(it, category) }

    /**
     * ThreatLevel.valueOf needs the exact name of an enum constant, so a grade that differs only
     * in case is rejected with IllegalArgumentException.
     */
    private fun mapNotification(
        response: SecureNotificationResponse.SecureNotification,
        category: ThreatCategory
    ) = SecureNotifications.SecureNotification(
        id = response.id!!,
        eventType = response.eventType!!,
        raisedUtcMs = response.raisedUtcMs!!,
        secureSubjectId = response.secureSubjectId!!,
        threatType = ThreatLevel.valueOf(response.riskIndexGrade!!),
        category = category,
        timeline = mapTimeline(response.timeline!!),
        detail = mapDetail(response.detail!!)
    )

    /**
     * All three timeline fields are required; a null in any of them makes the whole response
     * malformed.
     */
    private fun mapTimeline(timeline: SecureNotificationResponse.SecureNotification.Timeline) = SecureNotifications.SecureNotification.Timeline(
        headline = timeline.headline!!,
        body = timeline.body!!,
        iconUrl = timeline.iconUrl!!
    )

    /**
     * Only the icon path is kept.
     */
    private fun mapDetail(detail: SecureNotificationResponse.SecureNotification.Detail) = SecureNotifications.SecureNotification.Detail(
        notificationGroupName = detail.notificationGroupName!!,
        headline = detail.headline!!,
        bodySections = detail.bodySections!!.map {
            // Each body section needs both a title and content, and sections keep the order they
            // have in the response.
            SecureNotifications.SecureNotification.Detail.BodySection(
                title = it.title!!,
                content = it.content!!
            )
        },
        iconUrl = detail.icon!!.url!!
    )
}
