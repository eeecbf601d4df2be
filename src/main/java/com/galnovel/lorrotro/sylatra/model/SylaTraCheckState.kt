/*
 * Pairs each check state with resource ids for its label, its icon and the icon used when its
 * finish animation plays.
 */
package com.galnovel.lorrotro.sylatra.model

import fe.ResourceDrawables
import fe.ResourceStrings

enum class SylaTraCheckState(
    val labelResId: Int,
    val iconResId: Int,
    val finishAnimIconResId: Int = iconResId
) {
    CHECKING(
        labelResId = ResourceStrings.checkingLabel,
        iconResId = ResourceDrawables.checkingIcon
    ),
    PASSED(
        labelResId = ResourceStrings.passedLabel,
        iconResId = ResourceDrawables.passedIcon,
        finishAnimIconResId = ResourceDrawables.passedFinishAnimIcon
    ),
    WARNING(
        labelResId = ResourceStrings.warningLabel,
        iconResId = ResourceDrawables.warningIcon,
        finishAnimIconResId = ResourceDrawables.warningFinishAnimIcon
    ),
    FAILED(
        labelResId = ResourceStrings.failedLabel,
        iconResId = ResourceDrawables.failedIcon,
        finishAnimIconResId = ResourceDrawables.failedFinishAnimIcon
    )
}
