/*
 * Turns bundles into key:value text or key/string pairs, reads the part after "package:" from an
 * intent's data, and keeps parcelables in one nested bundle stored under a fixed extra key. The
 * put and get helpers share that wrapper key, so getParcelableFromIntent only finds values laid
 * out the way putParcelableInIntent stores them.
 */
package intentbundle

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.os.PersistableBundle
import app.logging.Logger

object BundleUtils {
    /**
     * A null bundle gives null. Otherwise each key becomes one key:value line, and a null value
     * prints as null.
     */
    @JvmStatic
    fun bundleToString(bundle: Bundle?): String? = bundle?.let { persistedBundle ->
        StringBuilder().also { stringBuilder ->
            persistedBundle.keySet().forEach { key ->
                stringBuilder.append("$key:${persistedBundle[key]}\n")
            }
        }.toString().also {
            Logger.log("Extracted data: $it")
        }
    }

    @JvmStatic
    fun persistableBundleToString(bundle: PersistableBundle): String =
        StringBuilder().also { stringBuilder ->
            bundle.keySet().forEach { key ->
                stringBuilder.append("$key:${bundle[key]}\n")
            }
        }.toString().also {
            Logger.log("Extracted data: $it")
        }

    /**
     * Each value becomes its toString, or null when the key maps to null.
     */
    fun bundleToList(bundle: Bundle?): List<Pair<String, String?>>? = bundle?.keySet()?.map { key ->
            key to bundle[key]?.toString()
    }

    fun getPackageNameFromIntent(intent: Intent): String? =
        intent.dataString.also {
            when {
                // Example: "package:my.app" splits into [package, my.app] and index 1 is returned.
                // Data that does not start with "package:" is returned whole, and null data gives
                // null.
                it != null && it.startsWith("package:") -> return ":".toRegex()
                    .split(it)
                    .dropLastWhile { it.isEmpty() }
                    .toTypedArray()[1]
            }
        }

    @JvmStatic
    fun <T: Parcelable> getParcelableFromIntent(intent: Intent, parcelableKey: String): T? =
        intent.getBundleExtra("key_p_bundle_wrapper")?.getParcelable(parcelableKey)

    @JvmStatic
    fun putParcelableInIntent(intent: Intent, parcelableKey: String, parcelable: Parcelable?) {
        (intent.getBundleExtra("key_p_bundle_wrapper") ?: Bundle()).apply {
            putParcelable(parcelableKey, parcelable)
        }.also {
            intent.putExtra("key_p_bundle_wrapper", it)
        }
    }
}
