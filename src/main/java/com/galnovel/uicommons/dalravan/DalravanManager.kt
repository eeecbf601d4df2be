/*
 * Resolves brand colors from the cobranding record held by the repository, falling back to app
 * color resources, and applies them to drawables and color state lists. Every color lookup goes
 * through resolveColor, which blocks the calling thread on the repository with runBlocking.
 * Pressed variants use the color at 80% alpha and disabled ones at 40%, painted with an SRC_IN
 * color filter. isNotCobranded loads the record and waits for its images to preload before
 * answering, while the suspend getters read single fields from the repository's current record.
 */
package com.galnovel.uicommons.dalravan

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.StateListDrawable
import androidx.annotation.CheckResult
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import com.galnovel.uicommons.log.Feature
import imageloading.ImageLoader
import logging.FeatureLogger
import model.Cobranding
import repository.CobrandingRepository
import resources.ColorRes
import resources.DrawableRes
import java.io.IOException
import kotlinx.coroutines.runBlocking

class DalravanManager (
        private val context: Context,
        private val dalravanRepository: CobrandingRepository,
        private val imageLoader: ImageLoader) {

    /**
     * Each constant reads one color field of the record and names a fallback color resource;
     * PRIMARY, SECONDARY and TERTIARY share brandDefault.
     */
    enum class CobrandedColor {
        PRIMARY {
            override fun getColorString(dalravan: Cobranding) = dalravan.primaryColor()
            override fun getDefaultColorRes() = ColorRes.brandDefault
        },
        SECONDARY {
            override fun getColorString(dalravan: Cobranding) = dalravan.secondaryColor()
            override fun getDefaultColorRes() = ColorRes.brandDefault
        },
        TERTIARY {
            override fun getColorString(dalravan: Cobranding) = dalravan.tertiaryColor()
            override fun getDefaultColorRes() = ColorRes.brandDefault
        },
        SUCCESS {
            override fun getColorString(dalravan: Cobranding) = dalravan.successColor()
            override fun getDefaultColorRes() = ColorRes.success
        },
        CAUTION {
            override fun getColorString(dalravan: Cobranding) = dalravan.cautionColor()
            override fun getDefaultColorRes() = ColorRes.caution
        },
        WARNING {
            override fun getColorString(dalravan: Cobranding) = dalravan.warningColor()
            override fun getDefaultColorRes() = ColorRes.warning
        },
        DANGER {
            override fun getColorString(dalravan: Cobranding) = dalravan.dangerColor()
            override fun getDefaultColorRes() = ColorRes.danger
        },
        NEUTRAL {
            override fun getColorString(dalravan: Cobranding) = dalravan.neutralColor()
            override fun getDefaultColorRes() = ColorRes.neutral
        };

        /**
         * Null means the record has no value for this color, and callers then keep their default.
         */
        abstract fun getColorString(dalravan: Cobranding) : String?
        abstract fun getDefaultColorRes() : Int
    }

    companion object

    @CheckResult
    private fun parseColorOrNull(string: String) = try {
        Color.parseColor(string)
    } catch (e: IllegalArgumentException) {
        FeatureLogger.error(Feature.DALRAVAN, e, "Unable to parse color $string")
        null
    }

    @CheckResult
    private fun getDisabledTint(color: Int) = withAlpha(color, 0.4)

    @CheckResult
    private fun withAlpha(color: Int, alpha: Double) : Int {
        // The alpha is replaced, not multiplied: 0.8 gives (255 * 0.8).toInt() = 204 and 0.4 gives
        // 102, whatever alpha the input color had.
        val alpha255 = (255 * alpha).toInt()
        return Color.argb(alpha255, Color.red(color), Color.green(color), Color.blue(color))
    }

    @CheckResult
    private fun getPressedTint(color: Int): Int {
        return withAlpha(color, 0.8)
    }

    @CheckResult
    private fun createColorFilter(@ColorInt color: Int) : ColorFilter {
        // SRC_IN keeps the drawable's shape and transparency but replaces all its colors with the
        // given one.
        return PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN)
    }

    @CheckResult
    private fun checkDrawableCount(count: Int) : Boolean {
        // Two children is the expected case; more are accepted with a warning, fewer reject the
        // tint entirely.
        return when {
            count == 2 -> true
            count > 2 -> {
                FeatureLogger.warn(Feature.DALRAVAN, "Possible performance issue. Drawables: ($count), expected: 2.")
                true
            }
            else -> {
                FeatureLogger.error(Feature.DALRAVAN, "Unable to apply dalravan. Drawables: ($count), expected: 2.")
                false
            }
        }
    }

    @SuppressLint("PrivateResource")
    private fun applyDalravanToSelector(selector: StateListDrawable, @ColorInt normalColor: Int, @ColorInt pressedColor: Int) : StateListDrawable {
        // The children are read through the selector's container state; with no constant state the
        // selector is returned untinted.
        val state = selector.constantState as DrawableContainer.DrawableContainerState? ?: run {
            FeatureLogger.error(Feature.DALRAVAN, "Unable to apply dalravan. Selector seems to have no constant state.")
            return selector
        }

        // Only the first two children get filters; any extra children keep their own colors.
        if(checkDrawableCount(state.childCount)) {
            // The first child is the pressed state, the second the default state
            val pressed = state.getChild(0)
            val normal = state.getChild(1)
            pressed.colorFilter = createColorFilter(pressedColor)
            normal.colorFilter = createColorFilter(normalColor)
        }
        return selector
    }

    @SuppressLint("PrivateResource")
    private fun createStateSelector(drawable: Drawable?, @ColorInt normalColor: Int, @ColorInt pressedColor: Int) : StateListDrawable {
        val selectorDrawable = StateListDrawable()
        if(drawable != null) {
            // A separate instance from newDrawable lets the pressed and normal states hold
            // different filters; sharing one object would let the second filter overwrite the
            // first.
            val pressedState = (drawable.constantState?.newDrawable() ?: drawable).mutate()
            // mutate keeps the filter from leaking into other drawables that share this one's
            // resource state.
            val normalState = drawable.mutate()
            pressedState.colorFilter = createColorFilter(pressedColor)
            normalState.colorFilter = createColorFilter(normalColor)
            // A selector uses the first state set that matches, and the empty set matches
            // everything, so pressed must be added before the default.
            selectorDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedState)
            selectorDrawable.addState(intArrayOf(), normalState)
        }
        return selectorDrawable
    }

    @ColorInt
    @CheckResult
    fun resolveColor(cobrandedColor: CobrandedColor, @ColorInt default: Int? = null) = runBlocking {
        val dalravan = dalravanRepository.getDalravan()
        // Despite its name, the variable holds a resolved ARGB color, not a resource id; the
        // resource is resolved with no theme.
        var colorRes : Int = default ?:
                context.resources.getColor(cobrandedColor.getDefaultColorRes(), null)

        cobrandedColor.getColorString(dalravan)?.let {
            colorRes = parseColorOrNull(it) ?: colorRes
        }
        return@runBlocking colorRes
    }

    suspend fun refreshDalravan() { dalravanRepository.refresh() }

    /**
     * Uses loadDalravan rather than getDalravan and awaits the image preloads, so the caller's
     * wait includes the scan button download.
     */
    suspend fun isNotCobranded() : Boolean {
        val dalravan = dalravanRepository.loadDalravan()
        preloadImages(dalravan)
        return !dalravan.isCobranded()
    }

    @CheckResult
    fun cobrandDrawable(drawable: Drawable?) : StateListDrawable {
        val color = resolveColor(CobrandedColor.PRIMARY)
        val pressedColor = getPressedTint(color)
        // An existing selector is tinted in place and returned as the same object; anything else,
        // including null, is wrapped in a new selector, and null yields an empty one.
        return if (drawable is StateListDrawable) {
            applyDalravanToSelector(drawable, color, pressedColor)
        } else {
            createStateSelector(drawable, color, pressedColor)
        }
    }

    @CheckResult
    fun createPrimaryButtonDrawable(): StateListDrawable {
        val selectorDrawable = StateListDrawable()
        val color = resolveColor(CobrandedColor.PRIMARY)
        val pressedColor = getPressedTint(color)
        val pressedState = ResourcesCompat.getDrawable(context.resources, DrawableRes.primaryButtonPressed, null)
        pressedState?.mutate()?.colorFilter = createColorFilter(pressedColor)
        val normalState = ResourcesCompat.getDrawable(context.resources, DrawableRes.primaryButtonNormal, null)
        normalState?.mutate()?.colorFilter = createColorFilter(color)
        selectorDrawable.addState(intArrayOf(android.R.attr.state_pressed), pressedState)
        selectorDrawable.addState(intArrayOf(), normalState)
        return selectorDrawable
    }

    private suspend fun preloadImages(dalravan: Cobranding) {
        // Each field is passed to the loader only when present; only the scan button preload below
        // catches an IOException.
        dalravan.logo()?.let { imageLoader.load(it).preload() }
        dalravan.icon()?.let { imageLoader.load(it).preload() }
        dalravan.headerImage()?.let { imageLoader.load(it).preload() }
        dalravan.title()?.let { imageLoader.load(it).preload() }
        dalravan.footerImage()?.let { imageLoader.load(it).preload() }
        dalravan.name()?.let { imageLoader.load(it).preload() }
        dalravan.subtitle()?.let { imageLoader.load(it).preload() }
        dalravan.backgroundImage()?.let { imageLoader.load(it).preload() }
        dalravan.scanButtonUrl()?.let { preloadScanButton(it) }
    }

    /**
     * Waits for the download to finish; an IOException is logged and swallowed so isNotCobranded
     * can still answer, while other exceptions propagate.
     */
    private suspend fun preloadScanButton(scanButtonUrl: String) {
        try {
            imageLoader.preloadAndAwait(scanButtonUrl)
            FeatureLogger.info(Feature.DALRAVAN, "Scan button pre-loading finished successfully")
        } catch (e: IOException) {
            FeatureLogger.error(Feature.DALRAVAN, e, "Scan button pre-loading failed")
        }
    }

    @ColorInt
    fun getColor(cobrandedColor: CobrandedColor) = resolveColor(cobrandedColor)

    suspend fun getDalravanName() = dalravanRepository.getDalravan().name()

    suspend fun getDalravanLogo() = dalravanRepository.getDalravan().logo()

    suspend fun getDalravanIcon() = dalravanRepository.getDalravan().icon()

    /**
     * Returns the record's scan button URL, which is null when the record has none.
     */
    suspend fun getDalravanEnabled() = dalravanRepository.getDalravan().scanButtonUrl()

    suspend fun getDalravanTitle() = dalravanRepository.getDalravan().title()

    suspend fun getDalravanSubtitle() = dalravanRepository.getDalravan().subtitle()

    fun getColorStateList() : ColorStateList {
        val color = resolveColor(CobrandedColor.PRIMARY)
        // Disabled is listed first because a ColorStateList takes the first matching entry.
        // Example: 0xFF2196F3 becomes 0x662196F3 when disabled, since 102 is 0x66.
        val states = arrayOf(intArrayOf(-android.R.attr.state_enabled), intArrayOf())
        val colors = intArrayOf(getDisabledTint(color), color)
        return ColorStateList(states, colors)
    }

    /**
     * True only if the record has a value and it parses; a missing value returns false without
     * logging. This call also blocks the caller through runBlocking.
     */
    fun isColorValid(cobrandedColor: CobrandedColor) = runBlocking {
        var valid = false
        val dalravan = dalravanRepository.getDalravan()

        cobrandedColor.getColorString(dalravan)?.let {
            try {
                Color.parseColor(it)
                valid = true
            } catch (e: IllegalArgumentException) {
                FeatureLogger.error(Feature.DALRAVAN, e, "Cannot parse color $it of $cobrandedColor")
            }
        }
        return@runBlocking valid
    }
}
