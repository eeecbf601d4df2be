/*
 * Four display-state methods for progress, error and content, which implementations choose how to
 * render.
 */
package com.galnovel.main.settings

interface SettingsView {
    fun showProgress()
    fun hideProgress()
    fun showError()
    fun showContent()
}
