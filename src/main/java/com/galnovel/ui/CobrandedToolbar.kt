/*
 * Toolbar that switches between a default style and a cobranded look from DalravanManager: a
 * primary-color title, a tinted navigation icon and a logo image loaded from a URL. applyDalravan
 * records both flags, then styles or restores the title and icon and adds or removes the logo
 * view. The overridden setNavigationIcon keeps the untinted icon so later calls can tint or
 * restore it. The injected fields must be set before applyDalravan runs.
 */
package com.galnovel.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import base.R
import dalravan.DalravanManager
import dalravan.DalravanManager.ColorRole
import imageloader.ImageLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import style.ToolbarStyle

class CobrandedToolbar(context: Context, attrs: AttributeSet?) : StyledToolbar(context, attrs) {

    @Inject
    lateinit var dalravanManager: DalravanManager

    @Inject
    lateinit var imageLoader: ImageLoader

    @Inject
    @MainDispatcher
    lateinit var mainDispatcher: CoroutineDispatcher

    private var logoView: ImageView? = null
    /**
     * Untinted icon last supplied by callers; applyDalravan tints this value rather than the
     * drawable currently shown.
     */
    private var navigationIcon: Drawable?
    private var titleCobranded: Boolean? = null
    private var logoCobranded: Boolean? = null

    init {
        applyStyle(context, ToolbarStyle.DEFAULT)
        navigationIcon = ContextCompat.getDrawable(context, R.drawable.navigation_icon)
    }

    private fun addLogoView() {
        // Repeated cobranded calls reuse the existing logo view instead of stacking another one.
        if (logoView == null) {
            val logoView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            this.logoView = logoView

            val marginHorizontal = resources.getDimensionPixelSize(R.dimen.toolbar_logo_margin_horizontal)
            val marginVertical = resources.getDimensionPixelSize(R.dimen.toolbar_logo_margin_vertical)
            val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT).apply {
                setMargins(marginHorizontal, marginVertical, marginHorizontal, marginVertical)
            }

            addView(logoView, layoutParams)
        }
    }

    fun applyDalravan(titleCobranded: Boolean, logoCobranded: Boolean) {
        this.titleCobranded = titleCobranded
        this.logoCobranded = logoCobranded

        if (titleCobranded) {
            setTitleTextColor(dalravanManager.getColor(ColorRole.PRIMARY))
            // Calls super directly so navigationIcon keeps the untinted original instead of being
            // overwritten by the tinted copy.
            super.setNavigationIcon(dalravanManager.tintIcon(navigationIcon))
        } else {
            applyStyle(context, ToolbarStyle.DEFAULT)
            super.setNavigationIcon(navigationIcon)
        }

        if (logoCobranded) {
            setContentInsetEndWithActions(contentInsetStartWithNavigation)
            addLogoView()

            // Captures the current view. The coroutine loads only if it is still the logo view, so
            // a non-cobranded call that clears logoView before it runs stops the image loading
            // into a removed view.
            val target = logoView
            CoroutineScope(mainDispatcher).launch {
                if (target != null && target === logoView) {
                    imageLoader.load(dalravanManager.getLogoUrl())
                        .into(target)
                }
            }
        } else {
            setContentInsetEndWithActions(0)
            setLogo(null)

            removeView(logoView)
            logoView = null
        }
    }

    /**
     * Records the caller's icon so applyDalravan can tint or restore it later.
     */
    override fun setNavigationIcon(icon: Drawable?) {
        // Store the icon before showing it so the stored icon always matches what callers last
        // set.
        navigationIcon = icon
        super.setNavigationIcon(icon)
    }
}
