package navigation

import android.content.Intent
import android.provider.Settings

/**
 * The system screen of the NFC settings.
 */
class NfcSettingsNavigation {
    fun getIntent(): Intent = Intent(Settings.ACTION_NFC_SETTINGS)
}
