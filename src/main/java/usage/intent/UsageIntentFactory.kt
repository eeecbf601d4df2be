/*
 * Builds an Intent from separate mobile and Wi-Fi usage filters.
 */
package usage.intent

import android.content.Intent
import com.galnovel.dcm.usage.data.UsageFilter

interface UsageIntentFactory {

    fun createIntent(mobileUsageFilter: UsageFilter, wifiUsageFilter: UsageFilter): Intent

}
