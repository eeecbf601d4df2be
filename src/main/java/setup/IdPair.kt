package setup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A privacy note: its text and its icon.
 */
data class IdPair(@StringRes val first: Int, @DrawableRes val second: Int)
