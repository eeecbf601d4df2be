/*
 * Passes the text supplied from the layout, as a string, to setHtmlText once during construction.
 */
package com.galnovel.main.privacy.presentation.view

import android.content.Context
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatTextView

import app.ui.extensions.setHtmlText

class HtmlTextView(context: Context,
                   attr: AttributeSet?) : AppCompatTextView(context, attr) {

    init {
        setHtmlText(text.toString())
    }
}
