/*
 * Pairs a built notification with an optional tag and an id that is exposed only after passing
 * through feature.getIdWithOffset.
 */
package app.notification

import android.app.Notification
import app.feature2.FeatureId

data class NotificationWrapper(
        val notification: Notification,
        private val feature: FeatureId,
        private val id: Int,
        val tag: String? = null) {

    val featureValue: Int
        get() {
            return feature.getIdWithOffset(id)
        }
}
