package notification.mapping

import app.inbox.model.Detail
import app.inbox.model.LinkSection
import app.inbox.model.Notification
import app.inbox.model.Timeline
import com.galnovel.appnotifications.manager.exceptions.NotificationException

/**
 * used to transform parsed server entities into DTO representations
 */
internal class NotificationParser {

    /**
     * transforms [LinkSection] coming from the server into [notifications.BodySection]
     */
    private fun mapLink(link: LinkSection?): notifications.BodySection =
        notifications.BodySection(
            title = link!!.title!!,
            link = link.content!!
        )

    /**
     * transforms [Detail] coming from the server into [notifications.Detail]
     */
    private fun mapDetail(detail: Detail?): notifications.Detail =
        notifications.Detail(detail!!.notificationGroupName!!, detail.title!!, detail.linkSections!!.map { mapLink(it) }, detail.icon!!.path!!)

    /**
     * transforms [Timeline] coming from the server into [notifications.Timeline]
     */
    private fun mapTimeline(timeline: Timeline?): notifications.Timeline =
        notifications.Timeline(header = timeline!!.headline!!, description = timeline.body!!, iconUrl = timeline.iconUrl!!)

    /**
     * transforms [Notification] coming from the server into [notifications.Notification]
     */
    fun toNotification(notification: Notification): notifications.Notification {
        // Every mapper uses !!, so a missing field at any depth in the server response raises a
        // NullPointerException that is caught below.
        try {
            return notification.let {
                // Timeline and detail are mapped while the result is built, so one null nested
                // field fails the whole notification and no partial result is returned.
                notifications.Notification(
                    id = it.id!!,
                    eventType = it.eventType!!,
                    raisedUtcMs = it.raisedUtcMs!!,
                    timeline = mapTimeline(it.timeline),
                    detail = mapDetail(it.detail)
                )
            }
        } catch (npe: NullPointerException) {
            // Every null field becomes this one exception, and the NullPointerException is not
            // passed along as a cause.
            throw NotificationException.MalformedNotificationResponseException()
        }
    }
}
