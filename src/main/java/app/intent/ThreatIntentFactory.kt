/*
 * Builds Intents for a MaliciousApp: one marked dismissible or not, and one used to dismiss it.
 */
package app.intent

import android.content.Intent
import com.galnovel.interfaces.secure.omd.data.MaliciousApp

interface ThreatIntentFactory {
    fun createThreatIntent(maliciousApp: MaliciousApp, dismissible: Boolean): Intent
    fun createThreatDismissIntent(maliciousApp: MaliciousApp): Intent
}
