/*
 * Exposes a read status as an Android Pair of Boolean and nullable String.
 */
package device.status

import android.util.Pair

interface ReasonSource {
    val readStatus: Pair<Boolean, String?>
}
