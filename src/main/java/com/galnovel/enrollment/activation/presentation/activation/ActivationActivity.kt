/*
 * Hosts the activation start screen: four buttons forward the user's choice to
 * ActivationViewModel, and the activity turns the view model's LiveData into UI and navigation.
 * The loading flag switches between a progress panel and the button panel, and errors open a
 * dialog. Each result state either starts another activity and finishes this one, or launches one
 * of four result launchers whose callbacks feed data back into the view model. The launchers are
 * registered in onCreate and unregistered in onDestroy, and the companion builds the intents whose
 * action, message and extra parameters are read at startup.
 */
package com.galnovel.enrollment.activation.presentation.activation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.annotation.StringRes
import ui.binding.ButtonPanelBinding
import ui.binding.ContainerLayoutBinding
import capabilities.AuthProvider
import com.galnovel.data.ActivationException
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.enrollment.activation.presentation.activation.ActivationViewModel.Extras
import com.galnovel.enrollment.activation.presentation.activation.ActivationViewModel.ViewState
import com.galnovel.enrollment.activation.presentation.extras.EnrollmentExtrasActivity
import com.galnovel.interfaces.auth.data.SeltaVel
import common.AnimationResources
import common.CommonStringResources
import app.ui.extensions.buildMessageDialog
import javax.inject.Inject
import app.logging.Logger
import app.intent.ActionIntentFactory
import app.intent.AuthIntentFactory
import app.intent.ExtrasIntentFactory
import app.intent.HelpIntentProvider
import app.intent.SelectionIntentFactory
import content.ContentBinding
import app.config3.StringIds
import omd.log.LogCategory.ACTIVATION
import transition.TransitionDirection

internal class ActivationActivity : ActivationActivityBase() {

    /**
     * Scoped to this activity by viewModels(), so its state survives a configuration change that
     * recreates the activity.
     */
    private val viewModel: ActivationViewModel by viewModels()

    private lateinit var authLauncher: ActivityResultLauncher<AuthProvider>
    /**
     * Uses the refresh contract and takes a SeltaVel as input; both auth launchers report back
     * through the same onIdpDataFound callback.
     */
    private lateinit var authLauncherWithDetails: ActivityResultLauncher<SeltaVel>

    @Inject lateinit var initActivityNavigation: SelectionIntentFactory
    @Inject lateinit var authenticationActivityNavigation: AuthIntentFactory
    @Inject lateinit var scanQrCodeActivityNavigation: HelpIntentProvider
    @Inject lateinit var extrasActivityNavigation: ExtrasIntentFactory

    private lateinit var authProgressBinding: ContentBinding
    private lateinit var authBeginActivationBinding: ButtonPanelBinding

    private lateinit var enrollmentExtrasLauncher: ActivityResultLauncher<Intent>
    private lateinit var qrCodeLauncher: ActivityResultLauncher<Intent>

    /**
     * Shows the progress panel with the given text and hides the button panel, so only one of the
     * two is visible; showInitialScreen does the reverse.
     */
    private fun buildProgress(@StringRes message: Int) {
        authProgressBinding.progressText.setText(message)

        authProgressBinding.root.visibility = View.VISIBLE
        authBeginActivationBinding.root.visibility = View.GONE
    }

    /**
     * The link may be null and is handed to createUrlIntent as is; this activity finishes right
     * after starting the target.
     */
    private fun startInitActivityWithLink(link: String?) {
        val authIntent = initActivityNavigation.createUrlIntent(link)
        startActivity(authIntent)
        finishWithTransition()
    }

    private fun registerActivityCallbacks() {
        Logger.verbose(ACTIVATION, "Registering activity callbacks")

        // If the extras screen returns no Intent, the callback still runs and passes null to the
        // view model.
        enrollmentExtrasLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            viewModel.onEnrollmentExtrasFinished(
                result.data?.getParcelableExtra("enrollment")
            )
        }

        qrCodeLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result: ActivityResult ->
            Logger.verbose(ACTIVATION, "EL Activity result: %s:%s", result.resultCode, result.data)
            // Runs for every result code, so a scan closed without data passes null as the link.
            viewModel.onEnrollmentLinkFound(result.data?.getStringExtra("url"))
        }

        authLauncher = registerForActivityResult(
            authenticationActivityNavigation.getAuthResultContract(),
            ActivityResultCallback { seltaVel: SeltaVel? -> viewModel.onIdpDataFound(seltaVel) }
        )

        authLauncherWithDetails = registerForActivityResult(
            authenticationActivityNavigation.getAuthRefreshContract(),
            ActivityResultCallback { seltaVel: SeltaVel? -> viewModel.onIdpDataFound(seltaVel) }
        )
    }

    private fun observeViewModel() {
        // Each emitted value is formatted into the title of the button panel.
        viewModel.message.observe(this) { link ->
            showEnrollmentLink(link)
        }

        viewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                showLoadingScreen()
            } else {
                showInitialScreen()
            }
        }

        // Only non-null errors open a dialog, and clearError follows, so the same error is not
        // shown twice when the observer receives the latest value again.
        viewModel.exception.observe(this) { exception ->
            if (exception != null) {
                showActivationError(exception)
                viewModel.clearError()
            }
        }

        viewModel.result.observe(this) { result ->
            if (result != null) {
                // Cleared before dispatching, so a later redelivery of the latest value does not
                // repeat a navigation; the local result still drives the when below.
                viewModel.clearResult()
                when (result) {
                    is ViewState.NoActivation -> launchInitActivity()
                    is ViewState.OpenInitWithRedirect -> startInitActivityWithLink(result.packageName)
                    is ViewState.OpenQrScanner -> launchQrCode()
                    is ViewState.OpenAuth -> launchAuth(result.authType)
                    is ViewState.OpenAuthForOkta -> launchAuthWithDetails(result.seltaVel)
                    is ViewState.OpenElExtras -> launchEnrollmentExtras(result.elState)
                }
            }
        }
    }

    private fun showLoadingScreen() = buildProgress(CommonStringResources.loading)

    private fun showInitialScreen() {
        authProgressBinding.root.visibility = View.GONE
        authBeginActivationBinding.root.visibility = View.VISIBLE
    }

    private fun showEnrollmentLink(link: String?) {
        authBeginActivationBinding.titleText.text = getString(StringIds.enrollmentLinkText, link)
    }

    private fun showActivationError(exception: ActivationException) =
        buildMessageDialog(exception.uiMessage, exception.details)
            .setPositiveButton(CommonStringResources.ok) { dialog, _ -> dialog.dismiss() }
            .show()

    private fun launchAuth(authProvider: AuthProvider) {
        Logger.verbose(ACTIVATION, "Going to auth activity")
        authLauncher.launch(authProvider)
    }

    private fun launchAuthWithDetails(seltaVel: SeltaVel) {
        Logger.verbose(ACTIVATION, "Going to auth activity with OKTA details $seltaVel")
        authLauncherWithDetails.launch(seltaVel)
    }

    private fun launchQrCode() {
        Logger.verbose(ACTIVATION, "Activity launcher: retrieving enrollment link")
        qrCodeLauncher.launch(scanQrCodeActivityNavigation.getIntent())
        // Overrides the animation of the transition that launch has just started.
        TransitionDirection.LEFT_TO_RIGHT.apply { overridePendingTransition(enterAnim, exitAnim) }
    }

    private fun launchEnrollmentExtras(enrollmentState: EnrollmentState) {
        Logger.verbose(ACTIVATION, "Activity launcher: launching enrollment extras screen")
        val extrasIntent = EnrollmentExtrasActivity.createIntent(this, enrollmentState)
        enrollmentExtrasLauncher.launch(extrasIntent)
    }

    private fun unregisterActivityCallbacks() {
        Logger.verbose(ACTIVATION, "Unregistering activity callbacks")
        enrollmentExtrasLauncher.unregister()
        qrCodeLauncher.unregister()
        authLauncher.unregister()
        authLauncherWithDetails.unregister()
    }

    /**
     * Builds the target intent with createAllIntent, starts it, then closes this screen.
     */
    private fun launchInitActivity() {
        Logger.verbose(ACTIVATION, "Going to init activity")
        val authIntent = initActivityNavigation.createAllIntent()
        startActivity(authIntent)
        finishWithTransition()
    }

    private fun finishWithTransition() {
        finish()
        // An enter animation of 0 means none, so only the exit slide plays as this activity
        // closes; the call follows finish() so it applies to this transition.
        overridePendingTransition(0, AnimationResources.slideOut)
    }

    private fun getIntentExtras(): Bundle? = intent.extras

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val binding = ContainerLayoutBinding.inflate(layoutInflater)
        setContentView(binding.root)

        authProgressBinding = binding.contentBinding
        authBeginActivationBinding = binding.buttons

        // Each button only calls the view model; any navigation happens later, through the result
        // observer.
        authBeginActivationBinding.firstButton.setOnClickListener { viewModel.startGoogleSignIn() }
        authBeginActivationBinding.secondButton.setOnClickListener { viewModel.startDefaultActivation() }
        authBeginActivationBinding.thirdButton.setOnClickListener { viewModel.startOktaSignIn() }
        authBeginActivationBinding.fourthButton.setOnClickListener { viewModel.startQrCodeActivation() }

        observeViewModel()
        // Result launchers must be registered before the activity reaches STARTED, which is why
        // this runs in onCreate.
        registerActivityCallbacks()

        val extras = getIntentExtras()
        // Missing values fall back to defaults: no action extra gives DEFAULT, no link gives an
        // empty string, and the message stays null. For example, an intent from
        // createMessageIntent yields SHOW_MESSAGE together with its message text.
        viewModel.handleExtras(
            Extras(
                action = extras?.getSerializable("action") as ActionIntentFactory.ActionType?
                    ?: ActionIntentFactory.ActionType.DEFAULT,
                enrollmentLink = extras?.getString("enrolmentLink") ?: "",
                message = extras?.getString("message")
            )
        )
    }

    override fun onDestroy() {
        // The launchers are released before the superclass tears the activity down.
        unregisterActivityCallbacks()
        super.onDestroy()
    }

    companion object {
        fun createIntent(context: Context, action: ActionIntentFactory.ActionType): Intent =
            Intent(context, ActivationActivity::class.java).apply {
                putExtra("action", action)
            }

        fun createMessageIntent(context: Context, errorMessage: String): Intent =
            createIntent(context, ActionIntentFactory.ActionType.SHOW_MESSAGE).apply {
                putExtra("message", errorMessage)
            }

        fun createIntentWithParams(
            context: Context,
            action: ActionIntentFactory.ActionType,
            params: Map<String, String>,
        ): Intent =
            createIntent(context, action).apply {
                // Each pair becomes a String extra, and a key that matches an existing extra
                // replaces it.
                params.forEach { (key, value) -> putExtra(key, value) }
            }
    }
}
