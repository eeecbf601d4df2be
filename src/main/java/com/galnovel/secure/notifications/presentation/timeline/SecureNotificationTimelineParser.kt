/*
 * Turns a SecureNotifications snapshot into a flat list of timeline rows. buildTimeline reads the
 * clock once and passes that instant to every section and item, so all ages in one build share a
 * reference time. Sections come in a fixed order: action required, threat timeline, then secured.
 * Each section is a header followed by its notifications, and a category with nothing in it adds
 * no rows.
 */
package com.galnovel.secure.notifications.presentation.timeline

import androidx.annotation.StringRes
import com.galnovel.secure.notifications.repository.SecureNotifications
import app.notifications.TimelineItem
import notification.remediation.RemediationResolver
import resources.StringResources
import app.dalravan.DalravanManager as StatusStyle
import app.threat2.ThreatCategory
import app.time.TrueTimeManager

class SecureNotificationTimelineParser(
    private val trueTimeManager: TrueTimeManager,
    private val remediationActionParser: RemediationResolver
) {

    /**
     * Action-required and threat-timeline notifications take their colour from their threat type,
     * while secured ones always get the success role.
     */
    private fun resolveStatus(
        category: ThreatCategory,
        notification: SecureNotifications.SecureNotification
    ) = when (category) {
        ThreatCategory.ACTION_REQUIRED, ThreatCategory.THREAT_TIMELINE ->
            notification.threatType.threatEventColor
        ThreatCategory.SECURED -> StatusStyle.ColorRole.SUCCESS
    }

    @StringRes
    private fun getTitleResId(category: ThreatCategory) = when (category) {
        ThreatCategory.ACTION_REQUIRED -> StringResources.timelineActionRequiredHeader
        ThreatCategory.SECURED -> StringResources.timelineSecuredHeader
        ThreatCategory.THREAT_TIMELINE -> StringResources.timelineThreatHeader
    }

    private fun buildSection(
        category: ThreatCategory,
        notifications: List<SecureNotifications.SecureNotification>,
        now: Long
    ) = mutableListOf<TimelineItem>().apply {
        // An empty list yields no header either, so an empty category leaves no trace in the
        // timeline.
        if (notifications.isNotEmpty()) {
            add(TimelineItem.Header(getTitleResId(category)))

            notifications.forEach { add(buildItem(it, now)) }
        }
    }

    /**
     * The fourth argument is the notification's age in milliseconds: with now at 10_000 and
     * raisedUtcMs at 4_000 it is 6_000. The colour comes from the notification's own category
     * rather than the section it is placed in, and the remediation action is resolved from its
     * event type, category and subject id.
     */
    private fun buildItem(
        notification: SecureNotifications.SecureNotification,
        now: Long
    ) = TimelineItem.Notification(
        notification.id,
        notification.timeline.headline,
        notification.timeline.body,
        now - notification.raisedUtcMs,
        notification.timeline.iconUrl,
        resolveStatus(notification.category, notification),
        notification.secureSubjectId,
        remediationActionParser.resolveAction(
            notification.eventType,
            notification.category,
            notification.secureSubjectId
        ),
        notification
    )

    fun buildTimeline(secureNotifications: SecureNotifications): List<TimelineItem> {
        // When the snapshot reports empty, the result is a single spacer row and the clock is not
        // read.
        return if (secureNotifications.isEmpty()) {
            listOf(TimelineItem.Spacer)
        } else {
            // Read once so that every item's age in this build is measured against the same time.
            val now = trueTimeManager.currentTime()

            // The order of these calls fixes the order in which the sections appear on screen.
            mutableListOf<TimelineItem>().apply {
                addAll(
                    buildSection(
                        ThreatCategory.ACTION_REQUIRED,
                        secureNotifications.actionRequired,
                        now
                    )
                )
                addAll(
                    buildSection(
                        ThreatCategory.THREAT_TIMELINE,
                        secureNotifications.threatTimeline,
                        now
                    )
                )
                addAll(buildSection(ThreatCategory.SECURED, secureNotifications.secured, now))
            }
        }
    }
}
