/*
 * Holds the VPN priming screen's state in LiveData. A timed coroutine posts chat bubbles and a
 * scrolling flag, onVpnIntentReady either exposes a consent intent or marks VPN as enabled, and
 * the remaining callbacks log and report user choices. The stopwatch started at construction times
 * the first skip, back or enable. logEvent reports that one and stops the stopwatch, so later
 * calls report nothing. The bubble coroutine runs in a scope created in startMessaging, so only
 * cancelMessaging stops it early.
 */
package com.galnovel.onboarding.vpn.presentation

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.chat.ChatBubble
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.logging.Logger
import vpn.priming.ChatBubbleProvider
import vpn.priming.PrimingAnalytics
import vpn.priming.VpnPrimingContent
import vpn.priming.PrimingContentProvider
import app.protection.ProtectionFeature.VPN
import app.time.Stopwatch
import app.permission.PermissionResult

/**
 * Keeps record chat messages and VPN Intent to handle result.
 */
class VpnPrimingViewModel @Inject constructor(private val vpnServiceController: PermissionResult,
    private val defaultDispatcher: CoroutineDispatcher,
    private val vpnPrimingAnalytics: PrimingAnalytics,
    private val vpnPrimingChatMessagesProvider: ChatBubbleProvider,
    private val stopwatch: Stopwatch,
    vpnPrimingContentProvider: PrimingContentProvider,
) : ViewModel() {

    /**
     * This is null until startMessaging runs, and isJobActive reads it for analytics.
     */
    private var job: Job? = null

    private val vpnIntentData = MutableLiveData<Intent>()
    val vpnIntent: LiveData<Intent> = vpnIntentData

    private val vpnEnabledData = MutableLiveData(false)
    val vpnEnabled: LiveData<Boolean> = vpnEnabledData

    private val scrollingData = MutableLiveData<Boolean>()
    val scrolling: LiveData<Boolean> = scrollingData

    private val messageData = MutableLiveData<ChatBubble>()
    val messages: LiveData<ChatBubble> = messageData

    /**
     * Content is used to set texts in the UI.
     */
    private val content = vpnPrimingContentProvider.buildContent()

    init {
        stopwatch.start()
    }

    /**
     * isAnimationRunning is sent as the string "true" while bubbles are still being posted, and
     * the duration is in whole seconds.
     */
    private fun logEvent(eventName: String) {
        if (stopwatch.isRunning()) {
            vpnPrimingAnalytics.trackAnimation(
                event = eventName,
                isAnimationRunning = isJobActive().toString(),
                duration = stopwatch.elapsed(TimeUnit.SECONDS)
            )
            stopwatch.stop()
        }
    }

    private fun isJobActive(): Boolean {
        return job?.isActive ?: false
    }

    fun onSkipPressed() {
        Logger.verbose(VPN, "User clicked to skip VPN prompt")

        logEvent("priming_skip_button")
    }

    fun onVpnAgreed() {
        Logger.verbose(VPN, "User agreed to VPN prompt.")
        vpnPrimingAnalytics.trackEvent("priming_vpn_accepted")
    }

    fun onVpnDeclined() {
        Logger.debug(VPN, "User disagreed to VPN prompt")
        vpnPrimingAnalytics.trackEvent("priming_vpn_declined")
    }

    /**
     * A null intent from the controller is treated as VPN already being enabled, so success is
     * emitted directly.
     */
    fun onVpnIntentReady() {
        val vpnIntentOrNull = vpnServiceController.getIntent()
        if (vpnIntentOrNull != null) {
            vpnIntentData.value = vpnIntentOrNull
        } else {
            emitVpnEnabled()
        }
    }

    fun emitVpnEnabled() {
        vpnEnabledData.value = true
    }

    fun startMessaging() {
        val bubbles = vpnPrimingChatMessagesProvider.buildChatBubbles()
        val bubbleCount = bubbles.count()
        // postValue is used because this body runs on defaultDispatcher, off the main thread.
        job = CoroutineScope(defaultDispatcher).launch {
            scrollingData.postValue(false)
            delay(500)
            // The 19500 ms is split evenly between bubbles after a 500 ms lead-in. With 3 bubbles,
            // they appear at 500, 7000 and 13500 ms.
            val bubbleTotalTime = 19500L

            bubbles.forEachIndexed { index, bubble ->
                if (index > 0) {
                    delay(bubbleTotalTime / bubbleCount)
                }
                messageData.postValue(bubble)
            }
            // Scrolling is re-enabled only after the last bubble, so cancelling the job earlier
            // leaves it disabled.
            scrollingData.postValue(true)
        }
    }

    fun cancelMessaging() {
        job?.cancel()
    }

    fun getContent(): VpnPrimingContent {
        return content
    }

    fun onBackPressed() {
        Logger.verbose(VPN, "User pressed back")

        logEvent("priming_back_press")
    }

    fun onEnableClicked() {
        Logger.verbose(VPN, "User clicked to enable VPN prompt")

        logEvent("priming_install_button")
    }
}
