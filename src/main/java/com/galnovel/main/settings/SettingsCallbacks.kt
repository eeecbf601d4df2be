/*
 * Three no-argument callback methods named for begin, finish and cancel events.
 */
package com.galnovel.main.settings

interface SettingsCallbacks {
    fun onBegin()
    fun onFinish()
    fun onCancel()
}
