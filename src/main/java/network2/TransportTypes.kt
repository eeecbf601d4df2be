/*
 * Holds fixed sets of integer values, built once when the object is first used and extended
 * according to the running API level.
 */
package network2

import android.os.Build

object TransportTypes {

    /**
     * Each API check only adds values, so their order does not matter; allTypes stays a mutable
     * set typed as Set, while nonVpnTypes is copied to a read-only set.
     */
    val allTypes: Set<Int> = mutableSetOf(
            17, 5, 2, 10, 19, 3, 7, 4, 12, 0, 20, 11, 13, 18, 21, 15, 8, 1, 14, 16, 6, 9
    ).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            addAll(setOf(33, 35, 34))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            addAll(setOf(29, 32))
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            add(25)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            add(23)
        }
    }

    /**
     * Base values, extended depending on the current API level
     */
    val nonVpnTypes: Set<Int> = mutableSetOf(0, 1, 2, 3, 6, 5).apply {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            add(8)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            add(9)
        }
    }.toSet()

    /**
     * [nonVpnTypes] plus the value 4
     */
    val vpnTypes: Set<Int> = nonVpnTypes + 4
}
