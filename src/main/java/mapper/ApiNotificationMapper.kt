package mapper

import app.inbox.model.Notification
import notification3.BodySection
import notification3.Detail
import notification3.Notification2
import notification3.Timeline

/**
 * Maps an app notification of the server's timeline to the app's model. A required value that the
 * server left out throws NullPointerException, which the updater reports as a malformed response.
 */
class ApiNotificationMapper {
    fun map(notification: Notification): Notification2 {
        val timeline = notification.timeline!!
        val detail = notification.detail!!
        return Notification2(
            id = notification.id!!,
            eventType = notification.eventType!!,
            raisedUtcMs = notification.raisedUtcMs!!,
            timeline = Timeline(timeline.headline!!, timeline.body!!, timeline.iconUrl.orEmpty()),
            detail = Detail(detail.notificationGroupName.orEmpty(), detail.headline!!,
                detail.bodySections.orEmpty().map { BodySection(it.title.orEmpty(), it.content.orEmpty()) },
                detail.icon?.iconUrl.orEmpty())
        )
    }
}
