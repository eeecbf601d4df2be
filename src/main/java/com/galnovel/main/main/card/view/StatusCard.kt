/*
 * Provides the base for status cards: subclasses supply priority, type, background, title, icon
 * and whether the card pulses. bind fills the shared card layout from those values, routes
 * icon-button clicks to the current listener and tags the view with the card. Cards sort by Type
 * order, and dismiss only sets a flag for callers to read.
 */
package com.galnovel.main.main.card.view

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.galnovel.main.R
import com.galnovel.main.main.card.StatusCardPager
import com.galnovel.uicommons.dalravan.DalravanManager
import pl.bclogic.pulsator4droid.library.circle.CirclePulsatorLayout

abstract class StatusCard : Comparable<StatusCard> {
    /**
     * The click lambda reads this field when a click happens, so a listener set or cleared after
     * bind still takes effect.
     */
    private var listener: StatusCardPager.OnCardClickListener? = null

    private var dismissed: Boolean = false
    private var enabled: Boolean = false

    abstract fun getPriority(): Int

    abstract fun getType(): Type

    abstract fun getBackgroundRes(): Int

    abstract fun getCobrandedColor(): DalravanManager.CobrandedColor?

    @StringRes
    protected abstract fun getTitleRes(): Int

    @DrawableRes
    protected abstract fun getIconRes(): Int

    protected abstract fun isPulsable(): Boolean

    fun getListener(): StatusCardPager.OnCardClickListener? {
        return listener
    }

    fun setListener(listener: StatusCardPager.OnCardClickListener?) {
        this.listener = listener
    }

    fun isDismissed(): Boolean {
        return dismissed
    }

    open fun isEnabled(): Boolean {
        return enabled
    }

    protected fun setDismissed(dismissed: Boolean) {
        this.dismissed = dismissed
    }

    fun dismiss() {
        dismissed = true
    }

    /**
     * Each view lookup may return null, and any missing view is skipped. For a pulsable card, the
     * pulsator's mask radius is half the button's layout width: a width of 96 gives 48f.
     */
    private fun bindView(view: View) {
        val title = view.findViewById<TextView>(R.id.textView_status_card_content_title)
        val button = view.findViewById<ImageButton>(R.id.imageButton_status_card_content)
        val pulsator = view.findViewById<CirclePulsatorLayout>(R.id.circlePulsatorLayout_status_card_content)

        title?.setText(getTitleRes())

        button?.setImageResource(getIconRes())
        // A resource id of 0 removes the button's background so only the icon shows.
        button?.setBackgroundResource(0)
        button?.setOnClickListener { listener?.onCardClick(this) }

        if (isPulsable() && pulsator != null && button != null) {
            pulsator.setCenterCircularMaskRadius((button.layoutParams.width * 0.5).toFloat())
            pulsator.k()
        }

        if (!isPulsable() && pulsator != null) {
            pulsator.l()
        }

        // Tagging lets code that holds only the view get back the card that was bound to it.
        view.tag = this
    }

    /**
     * Overrides should call super so that the title, icon, click and pulsator setup still run.
     */
    open fun bind(view: View) {
        bindView(view)
    }

    /**
     * Ordering uses only the declaration order of Type, not getPriority. For example, a
     * THREAT_REMEDIABLE card sorts before ALL_GOOD, and two cards of the same type compare equal.
     */
    override operator fun compareTo(other: StatusCard): Int {
        return getType().compareTo(other.getType())
    }

    /**
     * Reordering these constants changes how cards are sorted.
     */
    enum class Type {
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
        BADGE,
        ALL_GOOD,
        EMPTY
    }

    companion object
}
