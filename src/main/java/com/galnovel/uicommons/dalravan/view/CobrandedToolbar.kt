/*
 * A toolbar that switches between a cobranded look and the default theme look, using
 * applyDalravan. When cobranded, the title color and navigation icon tint come from
 * DalravanManager. When the toolbar has actions, a single lazily created logo ImageView is added
 * and filled from a URL through the image loader on the main dispatcher. The navigationIcon field
 * always holds the icon as given, untinted: the overridden setNavigationIcon updates it, and
 * applyDalravan reaches the toolbar through super calls so that it never overwrites the field.
 */
package com.galnovel.uicommons.dalravan.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import app.dalravan.DalravanManager
import image.PicassoLoader
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import uiresources.DimenRes
import uiresources.DrawableRes
import uiresources.ThemeRes

class CobrandedToolbar(context: Context, attributeSet: AttributeSet?) :
    Hilt_CobrandedToolbar(context, attributeSet) {

    @Inject lateinit var dalravanManager: DalravanManager
    @Inject lateinit var imageLoader: PicassoLoader
    @Inject lateinit var mainDispatcher: CoroutineDispatcher

    private var navigationIcon: Drawable? = null
    private var logoView: ImageView? = null

    /**
     * Both flags stay null until applyDalravan is first called.
     */
    private var cobranded: Boolean? = null
    private var hasActions: Boolean? = null

    init {
        super.setTitleTextAppearance(context, ThemeRes.toolbarTextAppearance)
        navigationIcon = ContextCompat.getDrawable(context, DrawableRes.navigationIcon)
    }

    fun applyDalravan(cobranded: Boolean, hasActions: Boolean) {
        this.cobranded = cobranded
        this.hasActions = hasActions
        if (cobranded) {
            super.setTitleTextColor(dalravanManager.getColor(DalravanManager.ColorRole.PRIMARY))
            // The super call leaves navigationIcon untinted, so calling applyDalravan again tints
            // the original drawable, and the else branch can restore the plain icon.
            super.setNavigationIcon(dalravanManager.createTintedDrawable(navigationIcon))
        } else {
            // Reapplying the theme text appearance replaces any cobranded title color set by an
            // earlier call.
            super.setTitleTextAppearance(context, ThemeRes.toolbarTextAppearance)
            super.setNavigationIcon(navigationIcon)
        }
        if (hasActions) {
            // The end inset used when actions are shown is set equal to the start inset used with
            // navigation.
            setContentInsetEndWithActions(contentInsetStartWithNavigation)
            addLogoView()

            // Loads the cobranded logo into the logo view
            CoroutineScope(mainDispatcher).launch {
                imageLoader.load(dalravanManager.getTitleBarLogoOnDarkUrl())
                    .into(logoView)
            }
        } else {
            // Removes the end inset and the logo, and clears the field so that a later call with
            // actions builds a fresh logo view.
            setContentInsetEndWithActions(0)
            setLogo(null)
            logoView?.apply { removeView(this) }
            logoView = null
        }
    }

    /**
     * Keeps navigationIcon in step with the caller, so later applyDalravan calls tint or restore
     * this icon.
     */
    override fun setNavigationIcon(icon: Drawable?) {
        navigationIcon = icon
        super.setNavigationIcon(icon)
    }

    private fun addLogoView() {
        // Only one logo view is ever attached, however many times applyDalravan is called with
        // hasActions set to true.
        if (logoView == null) {
            logoView = ImageView(context).apply {
                scaleType = ImageView.ScaleType.FIT_CENTER
            }
            val padding = resources.getDimensionPixelSize(DimenRes.logoMarginHorizontal)
            val paddingVertical = resources.getDimensionPixelSize(DimenRes.logoMarginVertical)
            // -1 is MATCH_PARENT for both width and height, so the logo fills the toolbar apart
            // from the margins taken from the dimension resources.
            val params = ViewGroup.MarginLayoutParams(-1, -1).apply {
                setMargins(padding, paddingVertical, padding, paddingVertical)
            }
            addView(logoView, params)
        }
    }
}
