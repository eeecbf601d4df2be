/*
 * Lets authenticators launch an IntentSender request and reach the hosting Activity.
 */
package app.provider

import android.app.Activity
import androidx.activity.result.IntentSenderRequest

interface AuthActivityCallbacks {
    fun launchIntentSender(result: IntentSenderRequest)
    val activity: Activity
}
