/*
 * Turns a millisecond duration into a localized plural phrase in the largest whole unit it
 * reaches, from weeks down to minutes, or a just-now string below one minute.
 */
package app.time

import android.content.res.Resources
import android.text.format.DateUtils
import com.galnovel.android.R

object RelativeTimeFormatter {
    fun format(resources: Resources, duration: Long): String {
        // Branches run from the largest unit down and counts are truncated, so 90 minutes gives 1
        // hour and 13 days gives 1 week; a negative duration reaches the else branch.
        return when {
            duration >= DateUtils.WEEK_IN_MILLIS -> {
                val weeks = (duration / DateUtils.WEEK_IN_MILLIS).toInt()
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                resources.getQuantityString(R.plurals.lockup_social_proof_weeks, weeks, weeks)
            }
            duration >= DateUtils.DAY_IN_MILLIS -> {
                val days = (duration / DateUtils.DAY_IN_MILLIS).toInt()
                resources.getQuantityString(R.plurals.lockup_social_proof_days, days, days)
            }
            duration >= DateUtils.HOUR_IN_MILLIS -> {
                val hours = (duration / DateUtils.HOUR_IN_MILLIS).toInt()
                resources.getQuantityString(R.plurals.lockup_social_proof_hours, hours, hours)
            }
            duration >= DateUtils.MINUTE_IN_MILLIS -> {
                val minutes = (duration / DateUtils.MINUTE_IN_MILLIS).toInt()
                resources.getQuantityString(R.plurals.lockup_social_proof_minutes, minutes, minutes)
            }
            else -> {
                resources.getString(R.string.main_just_now)
            }
        }
    }
}
