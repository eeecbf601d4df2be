/*
 * Adds two lines of text under a card's title: subclasses supply the two string resources, and
 * each redraw sets them after the base redraw has run, then clears the pending state.
 */
package app.statuscard2

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * Status card that explains itself in two lines of text below its title.
 */
abstract class TwoLineStatusCard : StatusCard() {

    @get:StringRes protected abstract val primaryTextRes: Int
    @get:StringRes protected abstract val secondaryTextRes: Int

    override val priority: Int
        get() = R.layout.status_card

    override fun redraw(rootView: View) {
        super.redraw(rootView)
        // The ?. skips a layout that lacks this view rather than throwing.
        rootView.findViewById<TextView>(R.id.bc_bottom_title_text)?.setText(primaryTextRes)
        rootView.findViewById<TextView>(R.id.bc_bottom_text)?.setText(secondaryTextRes)
        setPending(false)
    }
}
