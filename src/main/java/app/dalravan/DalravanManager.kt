/*
 * Turns the stored branding record from the repository into Android colors, tinted drawables and
 * logo URLs. Each color lookup goes through getColor, which blocks the calling thread with
 * runBlocking to read the record, takes the role's hex string, and falls back to a resource color
 * when that string is empty or cannot be parsed. Button backgrounds, color state lists and tinted
 * selectors all start from the PRIMARY color and lower its alpha for the pressed or disabled
 * state. updateDalravan refreshes the record and preloads its images, while reloadDalravan only
 * clears it; the logo getters read the record through the repository on each call.
 */
package app.dalravan

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.StateListDrawable
import androidx.annotation.ColorRes
import androidx.core.content.res.ResourcesCompat
import app.logging.Logger
import app.resources.R
import branding.BrandingState
import dalravan.Dalravan
import image.PicassoLoader
import java.io.IOException
import kotlinx.coroutines.runBlocking

@Suppress("TooManyFunctions")
class DalravanManager(
    private val context: Context,
    private val dalravanRepository: DalravanRepository,
    private val imageLoader: PicassoLoader
) {

    /** The available color roles in branding */
    enum class ColorRole {
        /** The main branding color */
        PRIMARY {
            // The first three roles share one fallback resource. A null field becomes an empty
            // string, which the rest of the class treats as unset rather than as a parse failure.
            override fun getHexColor(dalravan: Dalravan) = dalravan.primaryColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_fallback
        },

        /** The secondary branding color */
        SECONDARY {
            override fun getHexColor(dalravan: Dalravan) = dalravan.secondaryColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_fallback
        },

        /** The third color of branding scheme */
        TERTIARY {
            override fun getHexColor(dalravan: Dalravan) = dalravan.tertiaryColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_fallback
        },

        /** Success color of branding scheme */
        SUCCESS {
            override fun getHexColor(dalravan: Dalravan) = dalravan.successColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_success
        },

        /** Caution color of branding scheme */
        CAUTION {
            override fun getHexColor(dalravan: Dalravan) = dalravan.cautionColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_caution
        },

        /** Warning color of branding scheme */
        WARNING {
            override fun getHexColor(dalravan: Dalravan) = dalravan.warningColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_warning
        },

        /** Danger color of branding scheme */
        DANGER {
            override fun getHexColor(dalravan: Dalravan) = dalravan.dangerColor.orEmpty()
            override fun getFallbackColorRes() = R.color.dalravan_danger
        };

        /**
         * Empty means unset: parseColorOrDefault returns the fallback silently, and
         * hasValidDalravan returns false without logging.
         */
        abstract fun getHexColor(dalravan: Dalravan): String
        @ColorRes
        abstract fun getFallbackColorRes(): Int
    }

    /**
     * Only clears the stored dalravan and does not fetch a new one.
     */
    suspend fun reloadDalravan() {
        dalravanRepository.clearDalravan()
    }

    /**
     * Images are preloaded before returning. The result is true when the updated dalravan is not
     * empty.
     */
    suspend fun updateDalravan(): Boolean {
        val dalravan = dalravanRepository.updateDalravan()
        preloadDalravanImages(dalravan)
        return dalravan.isEmpty.not()
    }

    /**
     * Passes no explicit fallback, so an empty or bad hex resolves to the role's own fallback
     * resource color.
     */
    fun getCobrandedColor(cobrandedColor: ColorRole) = getColor(cobrandedColor)

    /**
     * Blocks the caller until the repository answers, then returns true only for a non-null role
     * whose hex is non-empty and accepted by Color.parseColor. The parsed value is discarded
     * because the call serves only as a check, so "#GG0000" logs and returns false, while an empty
     * value returns false without logging.
     */
    fun hasValidDalravan(role: ColorRole?): Boolean {
        if (role == null) return false
        // Declared outside the try block so the catch block can name the string that failed to
        // parse.
        var hexColor : String?=null
        return runBlocking {
            try {
                hexColor = dalravanRepository.getDalravan().run { role.getHexColor(this) }
                if (hexColor!!.isNotEmpty()) {
                    Color.parseColor(hexColor)
                    true
                } else false
            } catch (e: IllegalArgumentException) {
                Logger.errorWithThrowable(BrandingState.DALRAVAN, e, "Cannot parse color $hexColor of $role")
                false
            }
        }

    }

    suspend fun getPrimaryLogoSmall(): String? = dalravanRepository.getDalravan().primaryLogoSmall

    suspend fun getPrimaryLogoLarge(): String? = dalravanRepository.getDalravan().primaryLogoLarge

    suspend fun getSecondaryLogoOnLightUrl(): String? =
        dalravanRepository.getDalravan().secondaryLogoOnLightLarge

    suspend fun getPoweredByOnLightLogoUrl(): String? =
        dalravanRepository.getDalravan().poweredByOnLight

    suspend fun getTitleBarLogoOnDarkUrl(): String? =
        dalravanRepository.getDalravan().titleBarLogoOnDark

    suspend fun getScanButtonUrl(): String? =
        dalravanRepository.getDalravan().scanButton

    /**
     * A StateListDrawable is tinted in place and the same instance is returned. Any other
     * drawable, including null, is wrapped in a new selector, and null yields an empty one.
     */
    fun createTintedDrawable(drawable: Drawable?): StateListDrawable? {

        val normalColor = getColor(ColorRole.PRIMARY)
        val pressedColor = getPressedColor(normalColor)

        return when (drawable) {
            is StateListDrawable -> tintStateListDrawable(drawable, normalColor, pressedColor)
            else -> createTintedSelector(drawable, normalColor, pressedColor)
        }
    }

    /**
     * The fallback resource is resolved before parsing, even when the hex turns out to be valid.
     * An explicit fallback overrides the role's resource, so getColor(ColorRole.DANGER,
     * Color.BLACK) with an empty danger color returns black.
     */
    fun getColor(cobrandedColor: ColorRole, fallback: Int? = null): Int {
        return runBlocking {
            val dalravan = dalravanRepository.getDalravan()
            val defaultReturn = fallback ?: context.resources.getColor(cobrandedColor.getFallbackColorRes(), null)
            return@runBlocking parseColorOrDefault(cobrandedColor.getHexColor(dalravan), defaultReturn)
        }
    }
    /**
     * The disabled spec comes first because a ColorStateList returns the first spec that matches,
     * and the empty spec matches every state. Disabled is the primary color at alpha (0.4 *
     * 255).toInt() = 102.
     */
    fun getButtonColorStateList(): ColorStateList {
        val colorEnabledNormal = getColor(ColorRole.PRIMARY)
        val colorDisabledNormal = getDisabledColor(colorEnabledNormal)

        return ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_enabled),
                intArrayOf()
            ),
            intArrayOf(colorDisabledNormal, colorEnabledNormal))
    }

    private fun getDisabledColor(color: Int): Int = withAlpha(color, 0.4)

    /**
     * Each resource drawable is mutated before its filter is set, so the tint stays off other
     * users of the same resource. Pressed is added before the empty default because the selector
     * uses the first matching state.
     */
    fun getButtonBackground(): StateListDrawable {
        val result = StateListDrawable()
        val normalColor = getColor(ColorRole.PRIMARY)
        val pressedColor = getPressedColor(normalColor)

        val pressedDrawable = createColorFilter(pressedColor).run {
            ResourcesCompat.getDrawable(context.resources, R.drawable.button_background_pressed, null)?.mutate()?.apply {
                colorFilter = this@run
            }
        }

        val normalDrawable = createColorFilter(normalColor).run {
            ResourcesCompat.getDrawable(context.resources, R.drawable.button_background, null)?.mutate()?.apply {
                colorFilter = this@run
            }
        }

        result.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
        result.addState(intArrayOf(), normalDrawable)
        return result
    }

    /**
     * Keeps the RGB channels and sets alpha to (0.8 * 255).toInt() = 204, whatever the input's
     * original alpha was.
     */
    private fun getPressedColor(color: Int): Int {
        return withAlpha(color, 0.8)
    }

    // IMPLEMENTATION

    private fun withAlpha(color: Int, alpha: Double) = Color.argb((alpha * 255).toInt(), Color.red(
        color
    ), Color.green(color), Color.blue(color))

    /**
     * The pressed copy comes from the constant state so that the two states hold separate
     * instances with their own filters. The normal state gets the mutated original.
     */
    private fun createTintedSelector(drawable: Drawable?, normalColor: Int, pressedColor: Int): StateListDrawable {
        val result = StateListDrawable()
        drawable?.run {
            val pressedDrawable = constantState?.newDrawable(context.resources)?.mutate() ?: mutate()
            val normalDrawable = mutate()
            pressedDrawable.colorFilter = createColorFilter(pressedColor)
            normalDrawable.colorFilter = createColorFilter(normalColor)

            result.addState(intArrayOf(android.R.attr.state_pressed), pressedDrawable)
            result.addState(intArrayOf(), normalDrawable)
        }
        return result
    }

    /**
     * Assumes child 0 is the pressed state and child 1 the normal one, and sets their filters in
     * place. Without a constant state the drawable is returned untinted.
     */
    private fun tintStateListDrawable(drawable: StateListDrawable, normalColor: Int, pressedColor: Int): StateListDrawable {
        val state =
            drawable.constantState as DrawableContainer.DrawableContainerState?

        if (state == null) {
            Logger.debug(BrandingState.DALRAVAN, "Unable to apply dalravan. Selector seems to have no constant state.")
            return drawable
        }

        val numChild: Int = state.childCount

        // With more than two children, only the first two are tinted.
        if (hasExpectedChildCount(numChild)) {
            val pressedDrawable = state.getChild(0)
            val normalDrawable = state.getChild(1)
            pressedDrawable.colorFilter = createColorFilter(pressedColor)
            normalDrawable.colorFilter = createColorFilter(normalColor)
        }

        return drawable
    }

    /**
     * Exactly 2 passes silently. More than 2 passes but logs an assertion. 0 or 1 logs at debug
     * level and skips tinting.
     */
    private fun hasExpectedChildCount(childCount: Int) : Boolean {
        return when {
            childCount == 2 -> true
            childCount > 2 -> {
                Logger.assertion(BrandingState.DALRAVAN, "Possible performance issue. Drawables: ($childCount), expected: 2.")
                true
            }
            else -> {
                Logger.debug(BrandingState.DALRAVAN, "Unable to apply dalravan. Drawables: ($childCount), expected: 2.")
                false
            }
        }
    }

    /**
     * SRC_IN keeps the drawable's alpha shape and replaces its color, and this is used for normal
     * as well as pressed tints despite the parameter name.
     */
    private fun createColorFilter(pressedColor: Int): ColorFilter = PorterDuffColorFilter(pressedColor, PorterDuff.Mode.SRC_IN)

    /**
     * An empty string returns the fallback without a log entry. A string that Color.parseColor
     * rejects is logged and then replaced by the fallback.
     */
    private fun parseColorOrDefault(colorString: String, fallbackColor: Int) = when {
        colorString.isNotEmpty() -> {
            try {
                Color.parseColor(colorString)
            } catch (e: IllegalArgumentException) {
                Logger.errorWithThrowable(BrandingState.DALRAVAN, e, "Unable to parse color $colorString")
                fallbackColor
            }
        }
        else -> fallbackColor
    }

    /**
     * Only IOException is caught and logged, so any other exception from the loader propagates up
     * through updateDalravan.
     */
    private suspend fun preloadScanButton(url: String) {
        try {
            imageLoader.loadImage(url)
            Logger.verbose(BrandingState.DALRAVAN, "Scan button pre-loading finished successfully")
        } catch (exc: IOException) {
            Logger.errorWithThrowable(BrandingState.DALRAVAN, exc, "Scan button pre-loading failed")
        }
    }

    /**
     * The eight logo URLs are fetched one after another through the loader's load and fetch chain.
     * The scan button goes separately through loadImage with its own error handling and is skipped
     * when null.
     */
    private suspend fun preloadDalravanImages(dalravan: Dalravan) {
        with (imageLoader) {
            load(dalravan.primaryLogoLarge).fetch()
            load(dalravan.primaryLogoSmall).fetch()
            load(dalravan.secondaryLogoOnDarkLarge).fetch()
            load(dalravan.secondaryLogoOnLightLarge).fetch()
            load(dalravan.poweredByOnDark).fetch()
            load(dalravan.poweredByOnLight).fetch()
            load(dalravan.titleBarLogoOnDark).fetch()
            load(dalravan.titleBarLogoOnLight).fetch()
        }

        dalravan.scanButton?.run {
            preloadScanButton(this)
        }
    }

    companion object
}
