package com.galnovel.secure.omd.presentation.activity

import android.content.Intent
import com.galnovel.interfaces.secure.omd.data.MaliciousApp

/**
 * View for the Offline malware detection alert screen.
 */
interface OmdAlertView {
    fun launchForResult(intent: Intent)
    /**
     * The view finishes itself here; the presenter never calls finish directly.
     */
    fun onAlertFinished()
    fun showMaliciousApp(maliciousApp: MaliciousApp)
}
