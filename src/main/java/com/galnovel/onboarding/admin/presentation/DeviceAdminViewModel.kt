/*
 * Holds device-admin and Knox licence state for DeviceAdminActivity in three LiveData values, and
 * is also KnoxElmReceiver's listener. refreshAdminStatus publishes whether admin is active. If it
 * is, it starts licence activation unless the licence is already active. runActivation true means
 * activation was requested, and false means nothing is left to do. Receiver status 0 repeats that
 * licence check. Any other status, or a timeout, goes through handleActivationError, which turns
 * codes into error messages or a finish.
 */
package com.galnovel.onboarding.admin.presentation

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import device.admin.DeviceAdminController
import device.admin.KnoxLicenseManager
import app.state.StringResolver
import timber.log.Timber
import knox.receiver.KnoxElmReceiver
import power.PowerStateInfoProvider

class DeviceAdminViewModel(
    private val deviceAdminManager: DeviceAdminController,
    private val powerStateInfoProvider: PowerStateInfoProvider,
    private val adminExceptionProvider: StringResolver,
    private val knoxLicenseManager: KnoxLicenseManager,
) : ViewModel(), KnoxElmReceiver.Listener {

    private val adminActive = MutableLiveData<Boolean>()
    val adminActiveData: MutableLiveData<Boolean>
        get() = adminActive

    private val runActivation = MutableLiveData<Boolean>()
    val runActivationData: MutableLiveData<Boolean>
        get() = runActivation

    private val errorMessage = MutableLiveData<String>()
    val errorMessageData: MutableLiveData<String>
        get() = errorMessage

    /**
     * Publishes true and calls activate when the licence is inactive. Publishes false when it is
     * already active, which the activity treats as done.
     */
    private fun startActivationIfNeeded() {
        val shouldRun = !knoxLicenseManager.isActive
        runActivation.value = shouldRun
        if (shouldRun) {
            knoxLicenseManager.activate()
        }
    }

    private fun handleActivationError(errorCode: Int) {
        Timber.e("elm activation error: $errorCode")
        // Code 601 is handled as completion, not failure, and publishes false so the activity
        // finishes with RESULT_OK.
        if (errorCode == 601) {
            runActivation.value = false
        } else if (powerStateInfoProvider.isPowerSaveMode()) {
            Timber.d("Power saving mode active ($errorCode)")
            errorMessage.value = adminExceptionProvider.getLabel(errorCode)
        } else {
            Timber.d("Knox licence error ($errorCode)")
            errorMessage.value = adminExceptionProvider.getDescription(errorCode)
        }
    }

    override fun onStatusReceived(status: Int) {
        Timber.d("elm received: $status")
        if (status == 0) {
            startActivationIfNeeded()
        } else {
            handleActivationError(status)
        }
    }

    override fun onTimeout() {
        Timber.d("elm timeout")
        // A timeout is reported as code 102 through the same error path, so it normally surfaces
        // as a message.
        handleActivationError(102)
    }

    fun refreshAdminStatus() {
        // Publishes admin state first, then checks the licence only when admin is active.
        val active = deviceAdminManager.isAdminActive()
        adminActive.value = active
        if (active) {
            startActivationIfNeeded()
        }
    }

    fun getActivateIntent(): Intent = deviceAdminManager.createAddAdminIntent()
}
