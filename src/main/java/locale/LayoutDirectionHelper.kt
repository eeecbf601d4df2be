/*
 * Reports whether the current default locale lays text out from right to left.
 */
package locale

import android.text.TextUtils
import android.view.View
import java.util.Locale

object LayoutDirectionHelper {
    fun isRtl(): Boolean {
        val locale = Locale.getDefault()
        return TextUtils.getLayoutDirectionFromLocale(locale) == View.LAYOUT_DIRECTION_RTL
    }
}
