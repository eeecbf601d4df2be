/*
 * Registration base whose filter is ApplicationRestrictionsReceiver's restrictions-changed filter,
 * rebuilt on each read.
 */
package app.restrictions

import android.content.IntentFilter
import app.receiver.ReceiverRegistration

abstract class RestrictionsFilterSource : ReceiverRegistration {

    override val filter: IntentFilter
        get() {
            return ApplicationRestrictionsReceiver.intentFilter
        }
}
