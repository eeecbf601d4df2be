/*
 * Display callbacks for the about screen, one for licenses and one for version.
 */
package com.galnovel.main.about.presentation

interface AboutView {
    fun showLicenses()
    fun showVersion()
}
