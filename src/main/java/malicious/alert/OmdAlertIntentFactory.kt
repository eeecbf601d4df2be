/*
 * Implements ThreatIntentFactory by delegating to OmdAlertActivity's launcher with the Context
 * given at construction. As a result, threat intents and dismiss intents both target the same
 * activity.
 */
package malicious.alert

import android.content.Context
import android.content.Intent
import app.intent.ThreatIntentFactory
import com.galnovel.interfaces.secure.omd.data.MaliciousApp
import com.galnovel.secure.omd.presentation.activity.OmdAlertActivity

class OmdAlertIntentFactory(
    private val context: Context
) : ThreatIntentFactory {

    override fun createThreatIntent(maliciousApp: MaliciousApp, dismissible: Boolean): Intent {
        return OmdAlertActivity.Launcher.createIntent(context, maliciousApp, dismissible)
    }

    /**
     * Calls the launcher without a dismissible flag, unlike createThreatIntent.
     */
    override fun createThreatDismissIntent(maliciousApp: MaliciousApp): Intent {
        return OmdAlertActivity.Launcher.createIntent(context, maliciousApp)
    }
}
