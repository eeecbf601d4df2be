/*
 * Small view helpers: hiding the soft keyboard for a view's window and rendering an HTML string
 * into a TextView.
 */
package app.ui.extensions

import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

fun View.hideKeyboard(inputMethodManager: InputMethodManager) {
    inputMethodManager.hideSoftInputFromWindow(windowToken, 0)
}

fun TextView.setHtmlText(html: String) {
    text = Html.fromHtml(html, Html.FROM_HTML_MODE_COMPACT)
}
