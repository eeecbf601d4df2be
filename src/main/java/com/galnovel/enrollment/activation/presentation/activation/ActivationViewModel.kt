/*
 * Runs device enrollment activation for one screen and reports progress through LiveData streams
 * for the message, loading flag, error and navigation result. Entry points are handleExtras,
 * startDefaultActivation and the sign-in buttons. Each one either asks the screen to open an
 * identity-provider or QR step, or builds an EnrollmentLinkActivation and runs it. The view model
 * registers itself as that activation's listener, so the outcome comes back through the listener
 * callbacks. The fields activation and activationType are shared across these steps.
 * onIdpDataFound and onEnrollmentLinkFound depend on an earlier start call having set
 * activationType; if it is missing, they raise an activation-lost error.
 */
package com.galnovel.enrollment.activation.presentation.activation

import app.intent.ActionIntentFactory.ActionType
import app.intent.ActionIntentFactory.ActionType.ACTIVATE_FOR_CONDITIONAL_LAUNCH
import app.intent.ActionIntentFactory.ActionType.ACTIVATE_WITH_ENROLLMENT_LINK
import app.intent.ActionIntentFactory.ActionType.DEFAULT
import app.intent.ActionIntentFactory.ActionType.OPEN_SCREEN
import app.intent.ActionIntentFactory.ActionType.SHOW_MESSAGE
import activation.error.ActivationErrorFactory
import activation4.ActivationInfo
import activation2.ActivationAnalytics
import activation2.ActivationMethodDiscovery
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.info.AppInfoProvider
import com.galnovel.data.ActivationException
import com.galnovel.enrollment.activation.data.manager.idpdiscovery.IdpActivationDiscovery
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.interfaces.auth.data.SeltaVel
import network2.NetworkState
import app.enrollment.link.EnrollmentLinkActivation
import app.errors.ActivationExceptionMapper
import capabilities.AuthProvider
import kotlinx.coroutines.launch
import app.enrollment.activation.EnrollmentActivator
import omd.log.LogCategory.ACTIVATION
import omd.log.LogCategory.EL
import app.logging.Logger
import app.network4.isTransientError

/**
 * appInfoProvider is not kept as a field; it is read once to seed the message stream with the app
 * version.
 */
class ActivationViewModel(
        appInfoProvider: AppInfoProvider,
        private val activationExceptionProvider: ActivationErrorFactory,
        private val activationErrorHandler: ActivationExceptionMapper,
        private val activationMethodDiscovery: ActivationMethodDiscovery,
        private val connectivityManager: NetworkState,
        private val activationAnalytics: ActivationAnalytics,
        private val enrollmentLinkActivationFactory: EnrollmentActivator,
        private val idpActivationDiscovery: IdpActivationDiscovery
) : ViewModel(), EnrollmentLinkActivation.ActivationListener {

    /**
     * Set by the start calls before the screen leaves for an auth or QR step, then read by
     * withActivationType when that step returns. onSuccess clears it, but resetActivation does
     * not, so after a failure it still holds the previous flow's type.
     */
    private var activationType: ActivationLinkType? = null
    /**
     * A non-null value means an enrollment-link flow is in progress. onSeltaVelDiscovered uses it
     * to choose between resuming the flow and discovering a new one, and
     * onEnrollmentExtrasFinished needs it to continue.
     */
    private var activation: EnrollmentLinkActivation<out ActivationInfo>? = null
    /**
     * Set only in the ConditionalLaunch discovery branch. When a conditional launch starts from
     * handleExtras it stays unchanged, so OpenInitWithRedirect may receive null or an earlier
     * value.
     */
    private var packageName: String? = null
    private var extras: Extras? = null

    /**
     * Nothing else in this class posts to this stream, so it keeps showing the app version.
     */
    private val mutableMessage: MutableLiveData<String> = MutableLiveData(appInfoProvider.appVersion)
    val message: LiveData<String>
        get() = mutableMessage

    private val mutableLoading: MutableLiveData<Boolean> = MutableLiveData()
    val loading: LiveData<Boolean>
        get() = mutableLoading

    /**
     * A null value means no error is shown; clearError and hideLoadingAndError both write null.
     */
    private val mutableException: MutableLiveData<ActivationException> = MutableLiveData()
    val exception: LiveData<ActivationException>
        get() = mutableException

    /**
     * Carries one navigation request at a time. clearResult writes null once the screen has acted
     * on it, so the same request is not handled again.
     */
    private val mutableResult = MutableLiveData<ViewState>()
    val result: LiveData<ViewState>
        get() = mutableResult

    /**
     * With no network, the no-connection error is published and loading stops before false is
     * returned. The caller only has to abort.
     */
    private fun checkConnectivity(): Boolean {
        return if (!connectivityManager.isNetworkConnected()) {
            showError(activationExceptionProvider.noConnectionError())
            false
        } else {
            true
        }
    }

    /**
     * Runs the block only when a flow type was recorded earlier. Otherwise it logs, tracks missing
     * details, shows the activation-lost error and resets, and the block never runs.
     */
    private fun withActivationType(block: (ActivationLinkType) -> Unit) {
        val type = activationType
        if (type != null) {
            block(type)
        } else {
            Logger.verbose(ACTIVATION, "Activation failed due to missing activation type")
            activationAnalytics.trackDetailsMissing()
            showError(activationExceptionProvider.activationLostError())
            resetActivation()
        }
    }

    private fun resetActivation() {
        // Analytics reads the type before activation is nulled, because getActivationType prefers
        // the type held by the activation's enrollment details.
        activationAnalytics.trackActivationFailed(getActivationType())
        activation = null
    }

    private fun getActivationType(): ActivationLinkType? {
        // The activation's own details take priority over the field. For example, if
        // activationType is QR_CODE but the running activation's details report ENROLLMENT_LINK,
        // the result is ENROLLMENT_LINK.
        return activation?.enrollmentDetails?.activationType ?: activationType
    }

    private fun onSeltaVelDiscovered(auth: SeltaVel, type: ActivationLinkType) {
        viewModelScope.launch {
            // A local copy lets the mutable property be smart-cast to non-null inside the branch.
            val activation = activation
            // A non-null activation means authentication was requested mid-flow through
            // onAuthenticationRequired, so the flow resumes. Otherwise an activation has to be
            // discovered from the AuthProvider data first.
            if (activation != null) {
                Logger.verbose(ACTIVATION, "AuthProvider authentication discovered, proceeding with EL activation")
                activation.continueWithIdp(auth)
            } else {
                Logger.verbose(ACTIVATION, "AuthProvider authentication obtained, starting Idp discovery")
                try {
                    // The discovered activation is stored before it runs, so listener callbacks
                    // and getActivationType see it.
                    val elActivation = idpActivationDiscovery.discover(auth, type)
                    Logger.verbose(ACTIVATION, "Regular enrollment activation discovered")
                    this@ActivationViewModel.activation = elActivation
                    activationType = getActivationType()
                    runActivation(elActivation)
                } catch (e: Exception) {
                    when {
                        e.isTransientError() -> {
                            Logger.verbose(ACTIVATION, "Idp activation discovery failed due to network error")
                            onError(e)
                        }
                        e is IdpActivationDiscovery.MissingEnrollmentLinkException -> {
                            Logger.errorWithThrowable(ACTIVATION, e, "Failed to discover activation")
                            onError(e)
                        }
                        else -> {
                            // Errors that are neither transient nor a missing enrollment link are
                            // not handled here; they propagate out of the launched coroutine.
                            throw e
                        }
                    }
                }
            }
        }

    }

    private fun postAuthState(auth: SeltaVel) {
        // The Okta-specific screen needs both clientId and orgUrl. Without either one, it falls
        // back to the generic auth screen, which carries only the AuthProvider.
        mutableResult.value = if (auth.idp == AuthProvider.OKTA && auth.clientId != null && auth.orgUrl != null) {
            ViewState.OpenAuthForOkta(auth)
        } else {
            ViewState.OpenAuth(auth.idp)
        }
    }

    /**
     * Used when a flow ends quietly, with nothing found or no action needed, so the screen stops
     * loading without showing an error.
     */
    private fun hideLoadingAndError() {
        mutableLoading.value = false
        mutableException.value = null
    }

    private fun showError(e: ActivationException) {
        mutableLoading.value = false
        mutableException.value = e
    }

    private fun startConditionalLaunch() {
        // The provider and type are fixed here. packageName is not touched, unlike the
        // ConditionalLaunch branch of discovery.
        startIdpActivation(SeltaVel(AuthProvider.AZURE), ActivationLinkType.CONDITIONAL_LAUNCH)
    }

    fun startDefaultActivation() {
        viewModelScope.launch {
            Logger.verbose(ACTIVATION, "Starting default activation")
            // Loading is switched on before the suspend call, and each discovery branch later
            // either keeps it on or turns it off.
            mutableLoading.value = true
            tryActivationDiscovery()
        }
    }

    private suspend fun runActivation(activation: EnrollmentLinkActivation<out ActivationInfo>) {
        // The listener is attached before the connectivity check so that every callback from
        // checkPreconditionsAndProceed reaches this view model.
        activation.setListener(this)
        if (!checkConnectivity()) {
            Logger.assertion(ACTIVATION, "App isn't ready for enrollment activation")
            // Without a network the activation is dropped and the failure is tracked, so a retry
            // has to start a new flow.
            resetActivation()
            return
        }

        Logger.verbose(ACTIVATION, "Starting enrollment activation (type:%s)", getActivationType())
        // From here on, the activation reports through onPreconditionsFailed,
        // onUserExtrasRequired, onAuthenticationRequired, onError or onSuccess.
        activation.checkPreconditionsAndProceed()
    }

    private fun startEnrollmentActivation(type: ActivationLinkType, enrollmentLink: String) {
        viewModelScope.launch {
            // The factory call runs inside the coroutine, and its result is stored before
            // runActivation so that later callbacks can use it.
            val activation = enrollmentLinkActivationFactory.activationFor(type, enrollmentLink)
            this@ActivationViewModel.activation = activation
            activationType = getActivationType()

            runActivation(activation)
        }
    }

    private fun startIdpActivation(auth: SeltaVel, type: ActivationLinkType) {
        Logger.verbose(ACTIVATION, "Starting Idp activation (Idp: ${auth.idp}, type: $type)")
        // The type must be recorded before the auth screen opens, because onIdpDataFound reads it
        // when the screen returns. Loading stays on across the external step.
        activationType = type
        mutableLoading.value = true
        postAuthState(auth)
    }

    /** Asks the activation discovery how to activate and starts the matching flow. */
    private suspend fun tryActivationDiscovery() {
        when (val result = activationMethodDiscovery.discoverActivation()) {
            is ActivationMethodDiscovery.ActivationResult.ElActivation -> {
                Logger.verbose(ACTIVATION, "Found enrollment activation using Activation discovery")

                val elActivation = result.elActivation
                activation = elActivation
                activationType = getActivationType()

                runActivation(elActivation)
            }
            is ActivationMethodDiscovery.ActivationResult.IdpActivation -> {
                Logger.verbose(ACTIVATION, "Found Idp discovery using Activation Discovery")
                // The when is exhaustive over the three discovery sources. Each source selects the
                // link type that later drives analytics and onSuccess.
                val activationLinkType = when (result.source) {
                    ActivationMethodDiscovery.ActivationSource.CONDITIONAL_LAUNCH -> ActivationLinkType.CONDITIONAL_LAUNCH
                    ActivationMethodDiscovery.ActivationSource.DYNAMIC_LINKS_SDK -> ActivationLinkType.DYNAMIC_LINK
                    ActivationMethodDiscovery.ActivationSource.MDM -> ActivationLinkType.MDM_MS_SSO
                }
                startIdpActivation(SeltaVel(result.authType), activationLinkType)
            }
            is ActivationMethodDiscovery.ActivationResult.ConditionalLaunch -> {
                // The calling package is kept so that a successful conditional launch can redirect
                // back to it.
                packageName = result.callingPackageName
                startIdpActivation(SeltaVel(result.authType), ActivationLinkType.CONDITIONAL_LAUNCH)
            }
            else -> {
                Logger.verbose(ACTIVATION, "No activation discovered")
                hideLoadingAndError()
            }
        }
    }

    override fun onPreconditionsFailed(ex: ActivationException) {
        Logger.assertionWithThrowable(ACTIVATION, ex, "Enrollment activation is missing preconditions")
        showError(ex)
        // The error is shown before the reset, so the published exception survives the activation
        // being dropped.
        resetActivation()
    }

    override fun onUserExtrasRequired(elState: EnrollmentState) {
        Logger.verbose(ACTIVATION, "Enrollment Extras Missing")
        mutableResult.value = ViewState.OpenElExtras(elState)
    }

    override fun onError(e: Throwable) {
        Logger.assertionWithThrowable(ACTIVATION, e, "Activation failed")
        showError(activationErrorHandler.toActivationException(e))
        resetActivation()
    }

    override fun onSuccess() {
        Logger.verbose(ACTIVATION, "Activation successful")

        // The type is read before the fields are cleared. Only CONDITIONAL_LAUNCH leads to a
        // redirect, and every other type ends with NoActivation.
        val type = getActivationType()
        activationAnalytics.trackActivationSuccessful(type)

        val state = if (type == ActivationLinkType.CONDITIONAL_LAUNCH) {
            ViewState.OpenInitWithRedirect(packageName)
        } else {
            ViewState.NoActivation
        }
        // Both fields are cleared before the result is posted, so the next flow starts from empty
        // state.
        this.activation = null
        activationType = null
        mutableResult.value = state
    }

    /**
     * The running activation is kept, so when the auth result arrives, onSeltaVelDiscovered
     * resumes it with continueWithIdp instead of discovering a new one.
     */
    override fun onAuthenticationRequired(idp: SeltaVel) {
        postAuthState(idp)
    }

    fun handleExtras(extras: Extras) {
        // Loading is switched on first. SHOW_MESSAGE and OPEN_SCREEN turn it off again through
        // showError and hideLoadingAndError.
        mutableLoading.value = true
        this.extras = extras
        when (extras.action) {
            DEFAULT -> startDefaultActivation()
            ACTIVATE_WITH_ENROLLMENT_LINK -> startEnrollmentActivation(ActivationLinkType.ENROLLMENT_LINK, extras.enrollmentLink)
            ACTIVATE_FOR_CONDITIONAL_LAUNCH -> startConditionalLaunch()
            // The message is wrapped in the unknown-error exception, so it appears through the
            // exception stream rather than the message stream.
            SHOW_MESSAGE -> showError(activationExceptionProvider.unknownError(extras.message))
            OPEN_SCREEN -> {
                hideLoadingAndError()
            }
            else -> {
            }
        }
    }

    fun onIdpDataFound(seltaVel: SeltaVel?) {
        // With no AuthProvider data, loading stops without an error and the activation type is left
        // untouched.
        if (seltaVel === null) {
            Logger.assertion(ACTIVATION, "no data found")
            hideLoadingAndError()
        } else {
            Logger.verbose(ACTIVATION, "AuthProvider data found: $seltaVel")
            withActivationType { type -> onSeltaVelDiscovered(seltaVel, type) }
        }
    }

    fun clearError() {
        mutableException.value = null
    }

    fun onEnrollmentExtrasFinished(state: EnrollmentState?) {
        viewModelScope.launch {
            val activation = activation
            if (activation != null) {
                // A null state passes null user extras on to the activation.
                activation.activateWithExtras(state?.userExtras)
            } else {
                // Without an activation, only a log entry is written; loading and error state are
                // left as they were.
                Logger.logThrowable(EL, NullPointerException("Enrollment link wasn't set"))
            }
        }
    }

    fun clearResult() {
        mutableResult.value = null
    }

    fun onEnrollmentLinkFound(enrollmentLink: String?) {
        // A null link, for example when the scanner returns nothing, ends loading quietly; the
        // recorded activation type stays as it is.
        if (enrollmentLink == null) {
            hideLoadingAndError()
        } else {
            withActivationType { type ->
                Logger.verbose(ACTIVATION, "Found enrollment activation for $type")
                startEnrollmentActivation(type, enrollmentLink)
            }
        }
    }

    fun startQrCodeActivation() {
        activationAnalytics.trackQrCodeButton()
        // Recording QR_CODE here lets onEnrollmentLinkFound start the link activation with this
        // type once the scanner returns a link.
        activationType = ActivationLinkType.QR_CODE
        mutableLoading.value = true
        mutableResult.value = ViewState.OpenQrScanner
    }

    fun startGoogleSignIn() {
        activationAnalytics.trackGoogleButton()
        startIdpActivation(SeltaVel(AuthProvider.GOOGLE), ActivationLinkType.GOOGLE_SIGN_IN)
    }

    fun startMsSignIn() {
        activationAnalytics.trackMsButton()
        startIdpActivation(SeltaVel(AuthProvider.AZURE), ActivationLinkType.MS_SIGN_IN)
    }

    fun startOktaSignIn() {
        activationAnalytics.trackOktaButton()
        startIdpActivation(SeltaVel(AuthProvider.OKTA), ActivationLinkType.OKTA_SIGN_IN)
    }

    /**
     * enrollmentLink is read only for ACTIVATE_WITH_ENROLLMENT_LINK, and message only for
     * SHOW_MESSAGE.
     */
    data class Extras(
            val action: ActionType,
            val enrollmentLink: String,
            val message: String?
    )

    /**
     * Navigation requests for the screen, published through result. NoActivation follows a
     * successful flow that is not a conditional launch.
     */
    sealed class ViewState {
        data class OpenAuth(val authType: AuthProvider) : ViewState()
        data class OpenInitWithRedirect(val packageName: String?) : ViewState()
        data class OpenElExtras(val elState: EnrollmentState) : ViewState()
        data class OpenAuthForOkta(val seltaVel: SeltaVel) : ViewState()
        object OpenQrScanner : ViewState()
        object NoActivation : ViewState()
    }
}
