/*
 * Renders a Bundle as one key:value line per entry and masks the values stored under the
 * secret-key and API-key restrictions.
 */
package app.restrictions2

import android.os.Bundle
import intentbundle.BundleUtils

class BundleFormatter(val extras: Bundle?) {

    override fun toString() = BundleUtils.bundleToList(extras).formatPairs()

    /**
     * A null list gives an empty string. Every line ends in a newline, so output that has entries
     * ends with a trailing newline.
     */
    private fun List<Pair<String,String?>>?.formatPairs(): String {
        val keyValueBuilder = StringBuilder()
        this?.forEach {
            keyValueBuilder.append(it.first)
            keyValueBuilder.append(":")
            keyValueBuilder.append(it.first.redactValue(it.second))
            keyValueBuilder.append('\n')
        }
        return keyValueBuilder.toString()
    }

    // Secret values are masked; only whether they are empty or set is shown.
    private fun String.redactValue(value: String?): String? {
        // A null value under a redacted key passes through and prints as null. For example, an API
        // key holding abc prints as PRESENT.
        return if (this in redactedKeys && value != null) {
            if (value.isEmpty()) "EMPTY"
            else "PRESENT"
        } else {
            value
        }
    }

    companion object {
        private val redactedKeys =
            listOf(
                RestrictionsManager.RestrictionKey.SECRET_KEY.key,
                RestrictionsManager.RestrictionKey.API_KEY.key )
    }
}
