/*
 * Converts a repository notification into the detail screen's model by copying its fields, mapping
 * body sections one to one and asking the remediation resolver for the action.
 */
package com.galnovel.secure.notifications.presentation.detail

import com.galnovel.secure.notifications.presentation.detail.adapter.SecureNotificationDetail
import com.galnovel.secure.notifications.repository.SecureNotifications
import notification.remediation.RemediationResolver
import org.joda.time.DateTime

class SecureNotificationDetailMapper(
    private val remediationActionParser: RemediationResolver
) {

    /**
     * Keeps the order and count of the sections, and each one keeps only its title and content.
     */
    private fun mapBodySections(bodySections: List<SecureNotifications.SecureNotification.Detail.BodySection>) =
        bodySections.map { SecureNotificationDetail.BodySection(it.title, it.content) }

    /**
     * Joda's DateTime reads raisedUtcMs as epoch milliseconds in the default time zone. The
     * remediation action comes from event type, category and subject id, the same inputs
     * updateRemediationAction later uses to re-resolve it.
     */
    fun map(notification: SecureNotifications.SecureNotification): SecureNotificationDetail {
        return SecureNotificationDetail(
            threatEventType = notification.threatType,
            category = notification.category,
            eventType = notification.eventType,
            notificationGroupName = notification.detail.notificationGroupName,
            headline = notification.detail.headline,
            iconPath = notification.detail.iconUrl,
            bodySections = mapBodySections(notification.detail.bodySections),
            raisedDateTime = DateTime(notification.raisedUtcMs),
            remediationAction = remediationActionParser.resolveAction(
                notification.eventType,
                notification.category,
                notification.secureSubjectId
            ),
            secureSubjectId = notification.secureSubjectId
        )
    }
}
