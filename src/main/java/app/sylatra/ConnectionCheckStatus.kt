/*
 * Lists the display states of a connection check, each pairing a label string with a static icon
 * and an icon for the finishing animation.
 */
package app.sylatra

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.network6.DrawableIds
import app.network6.StringIds

enum class ConnectionCheckStatus(
        @StringRes private val labelResId: Int,
        @DrawableRes private val iconResId: Int,
        @DrawableRes private val finishAnimIconResId: Int = iconResId
) {
    /**
     * CHECKING has no finishing animation, so its finishAnimIconRes falls back to the processing
     * icon through the default parameter.
     */
    CHECKING(
        labelResId = StringIds.check_status_processing,
        iconResId = DrawableIds.check_processing
    ),
    PASSED(
            labelResId = StringIds.check_status_passed,
            iconResId = DrawableIds.check_success,
            finishAnimIconResId = DrawableIds.check_success_anim
    ),
    WARNING(
        labelResId = StringIds.check_status_warning,
        iconResId = DrawableIds.check_warning,
        finishAnimIconResId = DrawableIds.check_warning_anim
    ),
    FAILED(
        labelResId = StringIds.check_status_failed,
        iconResId = DrawableIds.check_fail,
        finishAnimIconResId = DrawableIds.check_fail_anim
    );

    /**
     * The resource ids are private constructor values, exposed read-only through these getters.
     */
    val labelRes get() = labelResId

    val iconRes get() = iconResId

    val finishAnimIconRes get() = finishAnimIconResId
}
