/*
 * Immutable snapshot of three on/off flags for the main screen's widgets.
 */
package com.galnovel.main.main.view

data class WidgetsState(val isSecureEnabled: Boolean, val isDcmEnabled: Boolean, val isAccessEnabled: Boolean)
