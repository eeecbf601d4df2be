package com.galnovel.secure.omd.presentation.activity

import com.galnovel.interfaces.secure.omd.data.MaliciousApp

/**
 * Presenter for the Offline malware detection alert screen.
 */
interface OmdAlertPresenter {
    fun dismiss()
    fun removeApp()
    /**
     * Must run with a non-null app before removeApp or checkIfUninstalled.
     */
    fun start(maliciousApp: MaliciousApp?, fromNotification: Boolean)
    fun checkIfUninstalled()
}
