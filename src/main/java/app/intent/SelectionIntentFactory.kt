package app.intent

import android.content.Intent
import app.exemption.ExemptionType

/**
 * Intents that open the init screen: for all preconditions, a selection of them, one of them, a
 * redirect URL, or a cleared task.
 */
interface SelectionIntentFactory {
    fun getIntent(): Intent
    fun createSelectionIntentFor(requestedExemptions: Set<ExemptionType>): Intent
    fun createAllIntent(): Intent
    fun createItemIntent(requestedExemption: ExemptionType): Intent
    fun createUrlIntent(url: String?): Intent
    fun createClearIntent(): Intent
}
