/*
 * Shows the notification priming screen and carries out what its view model decides. Button clicks
 * and back presses go to the view model, which posts a one-shot Action; the activity runs that
 * action and then clears it. The permission state is refreshed in onResume and after each system
 * permission result. Once that state becomes GRANTED, the screen finishes. From API 33 the
 * POST_NOTIFICATIONS runtime permission is requested; below that, the app notification settings
 * are opened instead.
 */
package com.galnovel.onboarding.notifications.presentation

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.binding.ImageScrollTwoTextBinding
import app.logging.Logger
import app.protection.ProtectionFeature
import device.BuildConfigHelper
import javax.inject.Inject
import navigation.NotificationSettingsNavigation
import priming.PermissionState

class NotificationsPrimingActivity : NotificationsPrimingBaseActivity() {

    @Inject lateinit var notificationSystemSettingsNavigation : NotificationSettingsNavigation
    @Inject lateinit var buildConfigHelper: BuildConfigHelper


    private val viewModel by viewModels<NotificationsPrimingViewModel>()
    private lateinit var binding : ImageScrollTwoTextBinding

    /**
     * Registered as a property initializer, so it happens during construction, before the activity
     * is started, as AndroidX requires for registerForActivityResult.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission(),
        ::onPermissionResult
    )

    private fun openAppNotificationSettings() {
        // A missing settings screen is logged instead of crashing, and the user stays on the
        // priming screen.
        try {
            startActivity(notificationSystemSettingsNavigation.intent)
        } catch (exception: ActivityNotFoundException) {
            Logger.errorWithThrowable(ProtectionFeature.NOTIFICATION, exception, "Unable to open app notification settings.")
        }
    }

    private fun observeViewModel() {
        viewModel.actionState.observe(this) {
            // Skips the null posted by clearAction, so each action is handled once.
            it?.let {
                handleViewModelAction(it)
            }
        }
        viewModel.permissionState.observe(this) {
            // Covers a grant made on the system dialog and also in settings, because onResume
            // refreshes the state on return.
            if (it == PermissionState.GRANTED) {
                finish()
            }
        }
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // isGranted is only logged. The new state comes from the checker, fed with the current
        // rationale flag.
        viewModel.updatePermissionState(shouldShowPermissionRationale())
        Logger.verbose(ProtectionFeature.NOTIFICATION, "Request Notification permission was granted: $isGranted")
    }

    private fun handleViewModelAction(action: NotificationsPrimingViewModel.Action) {
        when (action) {
            NotificationsPrimingViewModel.Action.CLOSE -> finish()
            NotificationsPrimingViewModel.Action.REQUEST_PERMISSION -> requestNotificationPermission()
            NotificationsPrimingViewModel.Action.OPEN_SETTINGS -> openAppNotificationSettings()
        }
        // Clearing the action after it runs keeps LiveData from handing the same action again to a
        // new observer, for example after recreation.
        viewModel.clearAction()
    }

    private fun requestNotificationPermission() {
        // Below API 33 there is no runtime permission to request, so the settings screen is the
        // only route.
        if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU)) {
            permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            openAppNotificationSettings()
        }
    }

    // Asks the system whether a rationale should be shown; always false below API 33.
    private fun shouldShowPermissionRationale(): Boolean {
        return buildConfigHelper.isAtLeast(Build.VERSION_CODES.TIRAMISU) &&
                shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ImageScrollTwoTextBinding.inflate(layoutInflater)
        setContentView(binding.root)
        observeViewModel()

        // Neither button finishes the activity directly. The view model records analytics and
        // posts CLOSE or a permission action.
        binding.contentBinding.allowButton.setOnClickListener { viewModel.onAllowClick() }
        binding.contentBinding.notNowButton.setOnClickListener { viewModel.onNotNowClick()  }
        // The callback is enabled from the start, so system back is routed through onDismiss
        // instead of finishing at once.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)
    }

    override fun onResume() {
        super.onResume()
            // Re-checked on every resume, so changes made outside the app, such as in settings,
            // are picked up.
            viewModel.updatePermissionState(shouldShowPermissionRationale())
    }

    /**
     * Initialized during construction, so it is ready before onCreate registers it.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            viewModel.onDismiss()
        }
    }

    companion object {

        fun createIntent(context: Context) : Intent{
            return Intent(context,NotificationsPrimingActivity::class.java)
        }
    }
}
