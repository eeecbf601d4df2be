/*
 * Menu entry that opens a Uri: each createIntent call returns a new ACTION_VIEW Intent with that
 * Uri as data.
 */
package app.ui2

import android.content.Intent
import android.net.Uri

class UrlMenuItem(itemId: Int, text: String, contentDescription: String, private val url: Uri) :
        MenuItem2(itemId, text, contentDescription) {

    override fun createIntent(): Intent {
        return Intent(Intent.ACTION_VIEW).setData(url)
    }
}
