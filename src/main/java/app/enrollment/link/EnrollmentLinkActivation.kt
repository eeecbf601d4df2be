/*
 * Drives enrollment activation as a chain of suspend steps that report outcomes through an
 * optional listener. Preconditions are validated, the enrollment definition is fetched and stored
 * in enrollmentState, and then the flow either asks for authentication or moves on to user extras
 * or enrollment. Once the listener's side has answered, callers resume with continueWithIdp or
 * activateWithExtras, which reuse the stored state and so need the definition step to have run
 * first. A successful enrollment response goes to device configuration before onSuccess fires.
 */
package app.enrollment.link

import app.enrollment.activation2.EnrollmentDefinitionRepository
import app.launch.AppLaunchTracker
import omd.log.LogCategory.ACTIVATION
import app.logging.Logger
import capabilities.AuthProvider
import com.galnovel.data.ActivationException
import com.galnovel.enrollment.activation.data.api.response.EnrollmentResponse
import com.galnovel.enrollment.activation.data.model.EnrollmentState
import com.galnovel.enrollment.activation.data.model.EnrollmentUserExtras
import com.galnovel.interfaces.auth.data.SeltaVel
import activation2.Activator
import activation4.ActivationInfo
import enrollment.repository.EnrollmentRepository
import enrollment2.BaseActivationValidator
import retrofit2.HttpException
import java.io.IOException
import java.util.concurrent.CancellationException

/**
 * Enrollment activation coordinator.
 *
 * Wraps the low-level enrollment repository flow with preconditions checking,
 * EL definition retrieval, IDP authentication and user-extras handling,
 * reporting progress to an [ActivationListener].
 */
open class EnrollmentLinkActivation<T : ActivationInfo>(
    open val definitionRepository: EnrollmentDefinitionRepository<T>,
    open val preconditionsChecker: BaseActivationValidator,
    private val deviceConfiguration: Activator,
    open val enrollmentRepository: EnrollmentRepository,
    open val foregroundManager: AppLaunchTracker,
    open val enrollmentDetails: T
) {
    interface ActivationListener {
        fun onPreconditionsFailed(error: ActivationException)
        fun onUserExtrasRequired(userExtras: EnrollmentState)
        fun onError(e: Throwable)
        fun onSuccess()
        fun onAuthenticationRequired(auth: SeltaVel)
    }

    /**
     * Every callback is invoked with a safe call, so events raised while no listener is set are
     * dropped silently.
     */
    private var listener: ActivationListener? = null

    /**
     * Set by the definition step and later changed in place when its seltaVel and userExtras
     * fields are updated by the resume methods.
     */
    open var enrollmentState: EnrollmentState? = null

    open suspend fun checkPreconditionsAndProceed() {
        val validationError = preconditionsChecker.validate(enrollmentDetails)
        // A failed precondition stops the flow and is reported to the listener, if one is set
        if (validationError != null) {
            listener?.onPreconditionsFailed(validationError)
            return
        }
        proceedWithElDefinition()
    }

    open fun setListener(listener: ActivationListener) {
        this.listener = listener
    }

    open fun clearListener() {
        this.listener = null
    }

    private suspend fun proceedWithElDefinition() {
        Logger.verbose(ACTIVATION, "Proceeding with EL definition")
        try {
            val elDefinition = definitionRepository.getElDefinition(enrollmentDetails)
            // Stored before handleState so that a later continueWithIdp or activateWithExtras call
            // finds the state.
            enrollmentState = elDefinition
            handleState(elDefinition)
        } catch (e: Exception) {
            // Only argument, HTTP and I/O failures become onError; anything else, cancellation
            // included, propagates to the caller.
            when (e) {
                is IllegalArgumentException,
                is HttpException,
                is IOException -> {
                    listener?.onError(e)
                }

                else -> throw e
            }
        }
    }

    private fun requiresAuthentication(enrollmentState: EnrollmentState): Boolean {
        // For example, optional auth while the app is in the background makes this true, so
        // authentication is skipped even when idp is not NONE.
        val hasOptionalAuthWithoutConnectivity =
            enrollmentState.seltaVel?.isOptional == true && !foregroundManager.isAppInForeground
        return enrollmentState.seltaVel != null &&
            enrollmentState.seltaVel!!.idp != AuthProvider.NONE &&
            !hasOptionalAuthWithoutConnectivity
    }

    private suspend fun handleState(enrollmentState: EnrollmentState) {
        if (requiresAuthentication(enrollmentState)) {
            Logger.verbose(ACTIVATION, "Authentication required: " + enrollmentState.seltaVel!!.idp)
            listener?.onAuthenticationRequired(enrollmentState.seltaVel!!)
        } else {
            // Clearing seltaVel means the state passed onward carries no auth data when
            // authentication was not required.
            enrollmentState.seltaVel = null
            finishOrActivate(enrollmentState)
        }
    }

    /**
     * Guards both resume entry points, which dereference enrollmentState with !! right after this
     * check.
     */
    private fun requireEnrollmentState() {
        if (enrollmentState == null) {
            throw IllegalStateException(
                "Enrollment state is not present, did you forget to call activate() first?"
            )
        }
    }

    open suspend fun continueWithIdp(auth: SeltaVel) {
        Logger.verbose(ACTIVATION, "Continuing with IDP: " + auth)
        requireEnrollmentState()
        enrollmentState!!.seltaVel = auth
        finishOrActivate(enrollmentState!!)
    }

    open suspend fun activateWithExtras(userExtras: EnrollmentUserExtras?) {
        requireEnrollmentState()
        // A null argument keeps whatever extras the state already holds.
        if (userExtras != null) {
            enrollmentState!!.userExtras = userExtras
        }
        activate(enrollmentState!!)
    }

    private suspend fun finishOrActivate(enrollmentState: EnrollmentState) {
        if (enrollmentState.hasUserInput()) {
            listener?.onUserExtrasRequired(enrollmentState)
        } else {
            activate(enrollmentState)
        }
    }

    private suspend fun activate(enrollmentState: EnrollmentState) {
        Logger.verbose(ACTIVATION, "activating, state:" + enrollmentState + " details: " + enrollmentDetails)
        try {
            val result = enrollmentRepository.enroll(enrollmentDetails, enrollmentState)
            // The same state goes back to the listener for another round, so activateWithExtras
            // may be called repeatedly until no user extras remain.
            if (result.hasUserExtras()) {
                Logger.verbose(ACTIVATION, "userExtras errors:%s", result.userExtras)
                listener?.onUserExtrasRequired(enrollmentState)
            } else {
                // If response is null here, the resulting NullPointerException is caught below and
                // reported through onError.
                onEnrollmentSuccessful(result.response!!)
            }
        } catch (e: Exception) {
            // Never swallow cancellation.
            if (e is CancellationException) {
                throw e
            }
            listener?.onError(e)
        }
    }

    private suspend fun onEnrollmentSuccessful(response: EnrollmentResponse) {
        Logger.verbose(ACTIVATION, "enrollment successful")
        try {
            // Only ActivationException is handled here; other exceptions reach the catch in
            // activate and are reported there unless they are cancellation.
            deviceConfiguration.startDeviceConfiguration(response)
            listener?.onSuccess()
        } catch (e: ActivationException) {
            listener?.onError(e)
        }
    }
}
