/*
 * Holds an item id, a label and a description; each subclass supplies the Intent to launch.
 */
package app.ui2

import android.content.Intent

abstract class MenuItem2(
        val itemId: Int,
        val text: String,
        val contentDescription: String
) {
    abstract fun createIntent(): Intent
}
