package app.intent

import android.content.Intent
import app.exemption.ExemptionType

/**
 * Only createCategorySelectionIntent may return null; every other selection Intent is non-null.
 */
interface SelectionIntentFactory {
    fun getSelectAllIntent(): Intent
    fun getSelectAllCheckboxIntent(): Intent
    fun createIntentForCategories(categories: Set<ExemptionType>): Intent
    fun createIntentForId(id: String): Intent
    fun getIntent(): Intent
    fun createCategorySelectionIntent(category: ExemptionType): Intent?
}
