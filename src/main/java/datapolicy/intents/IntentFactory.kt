package datapolicy.intents

import android.content.Intent
import com.galnovel.dcm.datapolicy.data.DataPolicyFilter

/**
 * Contains methods for building intents that are faciliating data policy functionality
 */
interface IntentFactory {
    /**
     * Builds an intent from a pair of data policy filters
     * @param oldFilter Old active data filter
     * @param newFilter New active data filter
     */
    fun createIntent(oldFilter: DataPolicyFilter, newFilter: DataPolicyFilter): Intent
}
