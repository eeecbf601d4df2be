/*
 * Screen operations the presenter drives: launching provider sign-in flows, showing results or
 * errors, and closing.
 */
package com.galnovel.authentication.auth.presentation

import com.galnovel.interfaces.auth.data.SeltaVel

interface AuthenticationView {
    fun showCloseAppMessage()
    fun launchAzureSignIn()
    fun launchOktaSignIn()
    fun showError(message: String?)
    fun launchGoogleSignIn()
    fun finish()
    fun showAuthentication(seltaVel: SeltaVel?)
}
