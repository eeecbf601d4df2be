/*
 * Hosts the badge control Compose screen and turns its navigation events into actions: navigating
 * up with a top-to-bottom animation, starting authentication, or opening NFC settings. Each event
 * passes through processEvent, which acknowledges it to the view model before acting.
 * Authentication runs through a result launcher registered in onCreate, and its result goes back
 * to the view model.
 */
package com.galnovel.badge.presentation.control

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.viewModels
import androidx.core.app.NavUtils
import com.galnovel.interfaces.auth.data.SeltaVel
import com.galnovel.uicommons.navigation.TransitionDirection
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import navigation.AuthenticationActivityNavigation
import navigation.NfcSettingsNavigation
import com.galnovel.android.R
import screen.BadgeControlScreen
import theme.AppTheme
import transition.startActivitySafely

@AndroidEntryPoint
class BadgeControlActivity : BadgeControlActivityBase() {
    /**
     * Created lazily on first access and scoped to this activity, so the same instance survives
     * configuration changes.
     */
    private val viewModel: BadgeControlViewModel by viewModels()

    /**
     * Hilt fills both navigation fields during super.onCreate, so they can be used only after that
     * call returns.
     */
    @Inject
    lateinit var authenticationActivityNavigation: AuthenticationActivityNavigation

    @Inject
    lateinit var nfcSettingsNavigation: NfcSettingsNavigation

    /**
     * Left unset until registerAuthLauncher runs, so launching authentication before onCreate
     * finishes would fail.
     */
    private lateinit var authLauncher: ActivityResultLauncher<Unit>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                BadgeControlScreen(onEvent = ::processEvent)
            }
        }
        // Registration happens inside onCreate because result launchers must be registered before
        // the activity reaches the started state.
        registerAuthLauncher()
    }

    private fun processEvent(navigationEvent: BadgeControlViewModel.Navigation) {
        // Every event kind is acknowledged first, before its branch runs.
        viewModel.onNavigationHandled()
        when (navigationEvent) {
            BadgeControlViewModel.Navigation.NavigateUp -> {
                NavUtils.navigateUpFromSameTask(this)
                // This runs after navigateUpFromSameTask so that the animation pair applies to
                // that transition.
                overridePendingTransition(TransitionDirection.TOP_TO_BOTTOM.enterAnim, TransitionDirection.TOP_TO_BOTTOM.exitAnim)
            }
            BadgeControlViewModel.Navigation.NavigateToAuthentication -> {
                authLauncher.launch(Unit)
            }
            BadgeControlViewModel.Navigation.NavigateToNfcSettings -> {
                // The helper receives a fixed English message and a localized string for the case
                // where no settings screen can be started.
                startActivitySafely(nfcSettingsNavigation.getIntent(), "Unable to open NFC settings.", getString(R.string.nfc_settings_unavailable))
            }
        }
    }

    private fun registerAuthLauncher() {
        // Every SeltaVel result goes to the view model, including ones from a cancelled flow.
        authLauncher = registerForActivityResult(authenticationActivityNavigation.contract()) { auth: SeltaVel? ->
            viewModel.onAuthenticationFinished(auth)
        }
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, BadgeControlActivity::class.java)
    }
}
