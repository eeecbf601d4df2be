package app.statuscard2

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.dalravan.DalravanManager
import com.galnovel.main.main.card.StatusCardPager
import pl.bclogic.pulsator4droid.library.circle.CirclePulsatorLayout

/**
 * Stores visible status card data, used to display main status card screen.
 */
abstract class StatusCard : Comparable<StatusCard> {

    companion object

    var listener: StatusCardPager.StatusCardObserver? = null

    // Is the action for this status card pending
    private var pending: Boolean = false

    /**
     * Is this type of card enabled for display on the card stack.
     */
    open val isEnabled = false

    protected abstract val isDismissible: Boolean

    abstract val severity: DalravanManager.ColorRole

    @get:DrawableRes protected abstract val buttonResource: Int
    @get:ColorRes abstract val backgroundColor: Int
    @get:StringRes protected abstract val titleResource: Int
    abstract val priority: Int
    abstract val type: StatusCardType

    /**
     * Binds card views to the given status card view
     * @param rootView the root view for the current status card
     */
    private fun bindViews(rootView: View) {
        // Each lookup can return null if the layout lacks that view, and every use below checks
        // for null, so a missing view is skipped.
        val titleTextView = rootView.findViewById<TextView>(R.id.bc_title_text)
        val button = rootView.findViewById<ImageButton>(R.id.bc_button)
        val pulseView = rootView.findViewById<CirclePulsatorLayout>(R.id.theme_aura)

        titleTextView?.setText(titleResource)
        button?.setImageResource(buttonResource)
        button?.setBackgroundResource(0)
        button?.setOnClickListener { listener?.bindHidden(this) }

        if (isDismissible && pulseView != null && button != null) {
            // The mask radius is half the button's layout width; for example, a width of 96 gives
            // 48f.
            pulseView.setCenterCircularMaskRadius((button.layoutParams.width * 0.5).toFloat())
            pulseView.start()
        }

        if (!isDismissible && pulseView != null) {
            pulseView.stop()
        }

        // set this object to be the tag for the passed view
        rootView.tag = this
    }

    /**
     * Binds a status card to an existing view.
     * @param rootView Existing card view.
     */
    open fun redraw(rootView: View) {
        // Subclasses that override this must call super so the title, button and view tag are
        // bound.
        bindViews(rootView)
    }

    fun isPending() : Boolean {
        return pending
    }

    /**
     * Only subclasses can clear the flag, while outside callers can only set it through
     * markPending.
     */
    protected fun setPending(pending: Boolean) {
        this.pending = pending
    }

    fun markPending() {
        this.pending = true
    }


    /**
     * The order of these entries is significant because compareTo sorts cards by it, so moving an
     * entry changes where its card appears.
     */
    enum class StatusCardType {
        THREAT_REMEDIABLE,
        CONFIGURATION_MISSING,
        BATTERY_OPTIMIZATION_WHITELISTING,
        THREAT_NEW,
        CAP_REACHED,
        ALLOWANCE_REACHED,
        PUSH_NOTIFICATIONS_DISABLED,
        BACKGROUND_FETCH_DISABLED,
        AUTHENTICATION,
        DNS_PLUS,
        ACCESS,
        SCAN_DEVICE,
        ALL_GOOD,
        EMPTY
    }

    /**
     * Cards sort by the declaration order of StatusCardType, not by priority or severity, so
     * THREAT_REMEDIABLE always comes first and EMPTY last.
     */
    override fun compareTo(other: StatusCard): Int {
        return this.type.compareTo(other.type)
    }
}
