/*
 * Drives the launch screen: onBegin starts a stopwatch and asks the view to check Play Services,
 * then the view reports an incoming link or a conditional-launch decision. Each link action, or
 * the default, picks one destination through the view and then closes the screen. Activation paths
 * open an activation link while the TunnelController is inactive, and otherwise pick the main or
 * settings screen from capability checks run in the activity's lifecycle scope.
 */
package com.galnovel.main.launch

import app.analytics2.AnalyticsLogger
import android.content.Intent
import android.net.Uri
import capabilities.CapabilitiesRepository
import com.google.common.collect.ImmutableMap
import dagger.hilt.android.scopes.ActivityScoped
import device.admin.DeviceAdminController
import app.feature.ModuleKind
import app.intent.ActionIntentFactory.ActionType
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.logging.Logger
import app.reset.ResetReason
import resources.Strings
import app.restrictions2.RestrictionsManager
import app.time.Stopwatch
import app.tunnel.TunnelController
import app.navigation.TextChecker

/**
 * A presenter for the Launch Screen.
 */
@ActivityScoped
class LaunchPresenterImpl @Inject constructor(
    private val view: LaunchView,
    private val deviceAdminManager: DeviceAdminController,
    private val appRestrictionsRetriever: RestrictionsManager,
    private val userDataStorage: TunnelController,
    private val serviceCapabilitiesRepository: CapabilitiesRepository,
    private val timeSpentOnScreenStopwatch: Stopwatch,
    private val elValidator: TextChecker,
    private val analyticsManager: AnalyticsLogger,
    private val lifecycleCoroutine: CoroutineScope,
) : LaunchPresenter {

    override fun onScreenFinished() {
        // Sends the stopwatch value, started in onBegin, as the duration of the
        // launch_screen_finished event.
        trackScreenFinished(timeSpentOnScreenStopwatch.elapsed())
    }

    override fun onRetry() {
        view.handleIncomingIntent()
    }

    override fun onConditionalLaunch(shouldStart: Boolean) {
        if (shouldStart) {
            startConditionalLaunch()
        } else {
            // A null action with an empty Uri sends handleLaunchLink down the default start path.
            handleLaunchLink(null, Uri.EMPTY)
        }
    }

    override fun onIntentReceived(intent: Intent) {
        // An active tunnel forwards the received intent unchanged; otherwise the OPEN_SCREEN
        // action is opened with no extra data.
        if (userDataStorage.isActive) {
            view.startActivity(intent)
        } else {
            view.openLink(ActionType.OPEN_SCREEN, emptyMap())
        }
    }

    override fun onLinkReceived(link: String?, key: Uri?) {
        // A null key becomes Uri.EMPTY so the checker and handlers always get a non-null Uri.
        val data = key ?: Uri.EMPTY

        // Requires both to be absent; a key with no link still goes through the checks below, e.g.
        // link null with a key the checker rejects ends in the default start.
        if (link.isNullOrEmpty() && key == null) {
            // when no deep link is used, continue with the conditional launch
            Logger.verbose(ModuleKind.CL, "There are no link data, trying conditional launch.")
            view.checkIntuneActivation()
        } else if (elValidator.isAllowed(data.toString())) {
            handleLaunchLink("activate_el", data)
        } else {
            handleLaunchLink(link, data)
        }
    }

    override fun onBegin() {
        timeSpentOnScreenStopwatch.start()
        view.checkPlayServices()
    }

    private fun handleLaunchLink(action: String?, data: Uri) {
        val module = ModuleKind.LAUNCH
        Logger.verbose(module, "App launch link action: \"$action\".")

        // A null action and an unrecognised action both log and take the default start.
        if (action != null) {
            when (action) {
                "reset" -> view.openScreen(ResetReason.RESET)
                "deauthorize" -> {
                    // Admin removal is attempted first, then the default start runs whether or not
                    // removal happened.
                    checkDeviceAdmin()
                    startDefault()
                }

                "updatenetworksettings" -> view.openNextScreen()

                "display_mdm_config" -> showMdmConfig()
                "activate_el" -> activateWithEnrollmentLink(data)
                else -> {
                    Logger.verbose(module, "Continuing with default start")
                    startDefault()
                }
            }
        } else {
            Logger.verbose(module, "Continuing with default start")
            startDefault()
        }

        // Runs after every branch, so the launch screen is closed whichever destination was
        // chosen.
        view.closeScreen()
    }

    private fun checkDeviceAdmin() {
        // Unlock is requested first and its result read back through isDeviceAdminUnlocked;
        // removal happens only if that reports unlocked, otherwise a toast says the admin is
        // locked.
        deviceAdminManager.unlockDeviceAdmin()

        if (deviceAdminManager.isDeviceAdminUnlocked()) {
            deviceAdminManager.removeAdmin()
        } else {
            view.showToastRes(Strings.deviceAdminLocked)
        }
    }

    private fun trackScreenFinished(timeSpent: Long) {
        analyticsManager.newEvent("launch_screen_finished")
            .withDuration(timeSpent)
            .send()
    }

    private fun showMdmConfig() {
        Logger.verbose(ModuleKind.LAUNCH, "show mdm config data")

        val config = appRestrictionsRetriever.dumpRestrictions()
        // An empty dump shows a fixed string resource instead of an empty toast.
        if (config.isEmpty()) {
            view.showToastRes(Strings.mdmConfigEmpty)
        } else {
            view.showToast(config)
        }
    }

    private suspend fun shouldDisplayInitScreen(): Boolean {
        // Auth is queried only when access is disabled; an exception from either call is caught in
        // startInitOrContinueToMain.
        return if (serviceCapabilitiesRepository.isAccessEnabled()) {
            true
        } else {
            serviceCapabilitiesRepository.isAuthEnabled()
        }
    }

    private fun startDefault() {
        activateOrContinue(ActionType.DEFAULT, emptyMap())
    }

    private fun activateWithEnrollmentLink(enrollmentLink: Uri) {
        val data = ImmutableMap.of("enrolmentLink", enrollmentLink.toString())
        activateOrContinue(ActionType.ACTIVATE_WITH_ENROLLMENT_LINK, data)
    }

    private fun activateOrContinue(actionType: ActionType, data: Map<String, String>) {
        // When already active, activation is skipped with an assertion log and navigation
        // continues as for a logged-in user; otherwise the given action and data are opened.
        if (userDataStorage.isActive) {
            Logger.assertion(
                ModuleKind.LAUNCH,
                "Already activated, skipping activation $actionType"
            )
            startInitOrContinueToMain()
        } else {
            view.openLink(actionType, data)
        }
    }

    private fun startConditionalLaunch() {
        if (userDataStorage.isActive) {
            Logger.verbose(ModuleKind.CL, "Starting conditional launch logged in")
            startInitOrContinueToMain()
        } else {
            Logger.verbose(ModuleKind.CL, "Starting conditional launch activation")
            view.openLink(ActionType.ACTIVATE_FOR_CONDITIONAL_LAUNCH, emptyMap())
        }
    }

    private fun startInitOrContinueToMain() {
        // The capability checks suspend, so they run in the activity's lifecycle scope and stop if
        // that scope is cancelled.
        this.lifecycleCoroutine.launch {
            try {
                showHomeOrError(shouldDisplayInitScreen())
            } catch (cancelled: CancellationException) {
                throw cancelled
            } catch (errorSyncingNeedInitScreen: Throwable) {
                Logger.errorWithThrowable(
                    ModuleKind.LAUNCH,
                    errorSyncingNeedInitScreen,
                    "An error occurred when deciding which view to open based on timestamps"
                )

                // Any other failure falls back to the main screen, the same result as an enabled
                // capability.
                view.openMainScreen()
            }
        }
    }

    private fun showHomeOrError(shouldStartInitScreen: Boolean) {
        // True, when access or auth is enabled, opens the main screen; false opens settings.
        if (shouldStartInitScreen) {
            view.openMainScreen()
        } else {
            view.openSettings()
        }
    }
}
