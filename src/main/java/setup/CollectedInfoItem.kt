package setup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * A category of data that the app collects, with what it is used for and the items it holds.
 */
class CollectedInfoItem(
    @StringRes val title: Int,
    @DrawableRes val icon: Int,
    @StringRes val description: Int,
    val collectedInformation: List<Int>
)
