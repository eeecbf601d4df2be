/*
 * Maps each ExemptionType to the Intent for its screen by delegating to one of five injected
 * providers. The when is an expression over the enum, so it is exhaustive and a new ExemptionType
 * fails to compile until it gets a branch here.
 */
package com.galnovel.onboarding.init.presentation

import android.content.Intent
import app.exemption.ExemptionType
import app.intent.AlertIntentProvider
import app.intent.AuthIntentFactory
import app.intent.HomeIntentProvider
import app.intent.LoginIntentProvider
import app.intent.SettingsIntentProvider

class OnboardingPrimingIntentProvider(
    private val deviceAdminPrimingActivityNavigation : HomeIntentProvider,
    private val authenticationActivityNavigation : AuthIntentFactory,
    private val vpnPrimingActivityNavigation : LoginIntentProvider,
    private val notificationsPrimingActivityNavigation : AlertIntentProvider,
    private val batteryOptimizationPrimingActivityNavigation : SettingsIntentProvider
){
    fun resolveIntent(precondition: ExemptionType) : Intent{
            return  when(precondition) {
                ExemptionType.DEVICE_ADMIN -> deviceAdminPrimingActivityNavigation.getIntent()
                // AUTH is the one branch that calls createSignInIntent; the other four providers
                // are all asked through getIntent.
                ExemptionType.AUTH -> authenticationActivityNavigation.createSignInIntent()
                ExemptionType.VPN -> vpnPrimingActivityNavigation.getIntent()
                ExemptionType.NOTIFICATIONS -> notificationsPrimingActivityNavigation.getIntent()
                ExemptionType.BATTERY_OPTIMIZATION -> batteryOptimizationPrimingActivityNavigation.getIntent()
            }
    }
}
