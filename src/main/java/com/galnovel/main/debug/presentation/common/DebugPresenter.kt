/*
 * Debug screen contract: redraw its data, report whether the screen is allowed, and trigger a
 * status update.
 */
package com.galnovel.main.debug.presentation.common

interface DebugPresenter {
    fun refresh()
    fun isEnabled(): Boolean
    fun requestUpdate()
}
