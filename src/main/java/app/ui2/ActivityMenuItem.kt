/*
 * Menu entry that opens an activity; createIntent adds FLAG_ACTIVITY_SINGLE_TOP to the stored
 * Intent itself and returns that same instance.
 */
package app.ui2

import android.content.Intent

class ActivityMenuItem(itemId: Int, text: String, contentDescription: String, private val targetIntent: Intent) :
        MenuItem2(itemId, text, contentDescription) {

    override fun createIntent(): Intent {
        return targetIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }
}
