/*
 * Card view that inflates a fixed summary layout into itself and fills its title and icon from XML
 * attributes.
 */
package com.galnovel.lorrotro.sylatra.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.cardview.widget.CardView
import base.R
import databinding.ConnCheckerSummaryStaticBinding

class SylaTraSummaryStaticCardView(context: Context, attrs: AttributeSet?) : CardView(context, attrs) {

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this card. This
     * initializer runs before init, so the binding exists when init reads the attributes.
     */
    private val binding = ConnCheckerSummaryStaticBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // When created without attributes, the title and icon keep whatever the layout defines.
        if (attrs != null) {
            val array = context.obtainStyledAttributes(attrs, R.styleable.SylaTraSummaryStaticCardView)
            binding.title.text = array.getString(R.styleable.SylaTraSummaryStaticCardView_title)
            binding.icon.setImageDrawable(array.getDrawable(R.styleable.SylaTraSummaryStaticCardView_icon))
            // Returns the TypedArray to its pool; it must not be read after this.
            array.recycle()
        }
    }
}
