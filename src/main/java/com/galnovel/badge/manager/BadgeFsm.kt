/*
 * Drives a badge client through its lifecycle by calling BadgeSwcController and recording each
 * state in InternalStateHolder, which is the only place the state lives. Subclasses enter through
 * transitionIfIn, which takes the mutex and calls transitionTo. transitionTo checks the current
 * and target states against its table and runs the step method for that target. Each step records
 * its own state, calls the controller, then usually chains into the next transition, so one
 * request can run several steps in a row. Failures route back through the table and are then
 * reported to the subclass with dispatchEvent.
 */
package com.galnovel.badge.manager

import com.galnovel.badge.data.state.BadgeInternalState
import com.galnovel.badge.log.Feature.EMPLOYEE_BADGE
import logging.FeatureLogger
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import r7.BadgeSwcController
import r7.InternalStateHolder

/**
 * Finite state machine that handles the whole lifecycle of the badge.
 *
 * Transitions that the current state does not allow fail with [UnsupportedFsmTransitionException].
 */
internal abstract class BadgeFsm(
    protected val badgeSwcController: BadgeSwcController,
    private val internalStateHolder: InternalStateHolder
) {
    /**
     * Serializes calls to transitionIfIn; the whole chain of nested transitions runs while this
     * lock is held, and transitionTo itself never locks.
     */
    private val mutex = Mutex()

    /**
     * Reached from CLIENT_SETTING_UP. On success, the CREDENTIALS_CREATED step runs inside this
     * call. On failure, the client is cleared and reset back to CLIENT_CREATED, and only then is
     * CREATE_ERROR dispatched.
     */
    private suspend fun createCredentials() {
        enterState(BadgeInternalState.CLIENT_CREATING_CREDENTIALS)
        try {
            badgeSwcController.createCredentials()
            transitionTo(BadgeInternalState.CREDENTIALS_CREATED)
        } catch (e: BadgeException) {
            FeatureLogger.error(EMPLOYEE_BADGE, e, "Failed to create badge credentials.")
            badgeSwcController.clearClient()
            transitionTo(BadgeInternalState.CLIENT_NOT_CREATED)
            dispatchEvent(FsmEvent.CREATE_ERROR)
        }
    }

    /**
     * Deletion errors are logged and swallowed, so the client is always cleared and reset.
     * CREDENTIALS_DELETED is dispatched even when the controller call failed.
     */
    private suspend fun deleteCredentials() {
        enterState(BadgeInternalState.CREDENTIALS_DELETING)
        try {
            badgeSwcController.deleteCredentials()
        } catch (e: BadgeException) {
            FeatureLogger.error(
                EMPLOYEE_BADGE,
                e,
                "Failed to delete badge credentials. Ignoring, moving on."
            )
        }
        badgeSwcController.clearClient()
        transitionTo(BadgeInternalState.CLIENT_NOT_CREATED)
        dispatchEvent(FsmEvent.CREDENTIALS_DELETED)
    }

    /**
     * A revoked result leaves the FSM in CREDENTIALS_REVOKED with no event. Any other
     * BadgeException returns to CREDENTIALS_ACTIVATED and dispatches REFRESH_ERROR.
     */
    private suspend fun refreshCredentials() {
        enterState(BadgeInternalState.CREDENTIALS_REFRESHING)
        try {
            badgeSwcController.refreshCredentials()
            transitionTo(BadgeInternalState.CREDENTIALS_ACTIVATED)
        } catch (e: BadgeCredentialsRevokedException) {
            FeatureLogger.info(EMPLOYEE_BADGE, "Credentials have been revoked.")
            transitionTo(BadgeInternalState.CREDENTIALS_REVOKED)
        } catch (e: BadgeException) {
            FeatureLogger.error(
                EMPLOYEE_BADGE,
                e,
                "Failed to refresh badge credentials. Staying in the activated state."
            )
            transitionTo(BadgeInternalState.CREDENTIALS_ACTIVATED)
            dispatchEvent(FsmEvent.REFRESH_ERROR)
        }
    }

    /**
     * Setup and connect run in this order. Success chains straight into credential creation, so a
     * single request from CLIENT_CREATED can end in CREDENTIALS_CREATED.
     */
    private suspend fun setupClient() {
        enterState(BadgeInternalState.CLIENT_SETTING_UP)
        try {
            badgeSwcController.setupClient()
            badgeSwcController.connectClient()
            transitionTo(BadgeInternalState.CLIENT_CREATING_CREDENTIALS)
        } catch (e: BadgeException) {
            FeatureLogger.error(EMPLOYEE_BADGE, e, "Failed to setup badge client.")
            transitionTo(BadgeInternalState.CLIENT_NOT_CREATED)
            // The client is reset first; the event then tells the subclass whether the failure was
            // a security exception or an ordinary one.
            if (e is BadgeSecurityException) {
                dispatchEvent(FsmEvent.RISK_LEVEL_EXCEEDED)
            } else {
                dispatchEvent(FsmEvent.CREATE_ERROR)
            }
        }
    }

    /**
     * Used for every target that the current state's branch in transitionTo does not list. The
     * exception carries the state that is current at the moment of the throw.
     */
    private fun failUnsupportedTransition(state: BadgeInternalState) {
        val e = UnsupportedFsmTransitionException(currentState, state)
        FeatureLogger.warn(EMPLOYEE_BADGE, e, "Caused by an incorrect use of the FSM.")
        throw e
    }

    /**
     * Outcomes that the FSM reports to the subclass after the state has already been settled.
     */
    enum class FsmEvent {
        CREATE_ERROR, ACTIVATION_ERROR, CREDENTIALS_DELETED, REFRESH_ERROR, RISK_LEVEL_EXCEEDED
    }

    /**
     * Writes without consulting the transition table. Step methods call it first so that their own
     * later transitionTo calls start from the step's state.
     */
    private fun enterState(state: BadgeInternalState) {
        currentState = state
    }

    /**
     * Called while the mutex is still held, after the nested transitions of the failing step have
     * returned.
     */
    abstract fun dispatchEvent(event: FsmEvent)

    /**
     * Ends the chain in CLIENT_CREATED once the controller reports it is ready. Setup does not
     * start until CLIENT_SETTING_UP is requested.
     */
    private suspend fun onClientCreated() {
        enterState(BadgeInternalState.CLIENT_CREATED)
        badgeSwcController.awaitClientReady()
    }

    /**
     * Suspends for 1000 ms while still holding the mutex, then notifies the controller. The chain
     * stops in CREDENTIALS_CREATED.
     */
    private suspend fun awaitCredentials() {
        enterState(BadgeInternalState.CREDENTIALS_CREATED)
        delay(1000L)
        badgeSwcController.notifyCredentialsReady()
    }

    /**
     * Records the state only, with no controller call. Used when activation fails.
     */
    private fun markCredentialsCreated() {
        enterState(BadgeInternalState.CREDENTIALS_CREATED)
    }

    private fun markCredentialsActivated() {
        enterState(BadgeInternalState.CREDENTIALS_ACTIVATED)
    }

    /**
     * Each controller call is wrapped separately, so one failure does not skip the others. Skips
     * the mutex and the transition table and forces CLIENT_NOT_CREATED directly.
     */
    protected suspend fun shutdown() {
        runCatching { badgeSwcController.deleteCredentials() }
        runCatching { badgeSwcController.clearClient() }
        runCatching { badgeSwcController.destroyClient() }
        enterState(BadgeInternalState.CLIENT_NOT_CREATED)
    }

    /**
     * Reads and writes go to the holder every time, so any other update to the holder is seen by
     * the next lookup here.
     */
    private var currentState: BadgeInternalState
        get() = internalStateHolder.stateFlow.value
        set(value) {
            internalStateHolder.updateState(value)
        }

    /**
     * Each branch runs the step for the target, and that step may call this method again. Example:
     * from CLIENT_CREATED, asking for CLIENT_SETTING_UP goes through setupClient and
     * createCredentials and ends in awaitCredentials. A current state that no branch lists logs
     * the move and returns without changing anything.
     */
    private suspend fun transitionTo(state: BadgeInternalState) {
        FeatureLogger.info(EMPLOYEE_BADGE, "FSM moves from $currentState to $state.")
        when (currentState) {
            BadgeInternalState.CLIENT_NOT_CREATED -> {
                when (state) {
                    BadgeInternalState.CLIENT_CREATED -> {
                        onClientCreated()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CLIENT_CREATED -> {
                when (state) {
                    BadgeInternalState.CLIENT_SETTING_UP -> {
                        setupClient()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CLIENT_SETTING_UP -> {
                when (state) {
                    BadgeInternalState.CLIENT_CREATING_CREDENTIALS -> {
                        createCredentials()
                    }
                    // Reached when the client setup fails.
                    BadgeInternalState.CLIENT_NOT_CREATED -> {
                        resetClient()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CLIENT_CREATING_CREDENTIALS -> {
                when (state) {
                    // Case for any of the errors that could happen during credential creation.
                    BadgeInternalState.CLIENT_NOT_CREATED -> {
                        resetClient()
                    }
                    BadgeInternalState.CREDENTIALS_CREATED -> {
                        awaitCredentials()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CREDENTIALS_CREATED -> {
                when (state) {
                    BadgeInternalState.CREDENTIALS_DELETING -> {
                        deleteCredentials()
                    }
                    BadgeInternalState.CREDENTIALS_ACTIVATING -> {
                        activateCredentials()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CREDENTIALS_DELETING -> {
                when (state) {
                    // Reached after the deletion even if it failed; the client is reset either way.
                    BadgeInternalState.CLIENT_NOT_CREATED -> {
                        resetClient()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CREDENTIALS_ACTIVATING -> {
                when (state) {
                    // In case of activation errors we go back to CREDENTIALS_CREATED.
                    BadgeInternalState.CREDENTIALS_CREATED -> {
                        markCredentialsCreated()
                    }
                    BadgeInternalState.CREDENTIALS_ACTIVATED -> {
                        markCredentialsActivated()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CREDENTIALS_ACTIVATED -> {
                when (state) {
                    BadgeInternalState.CREDENTIALS_DELETING -> {
                        deleteCredentials()
                    }
                    BadgeInternalState.CREDENTIALS_REFRESHING -> {
                        refreshCredentials()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CREDENTIALS_REFRESHING -> {
                when (state) {
                    BadgeInternalState.CREDENTIALS_REVOKED -> {
                        markCredentialsRevoked()
                    }
                    BadgeInternalState.CREDENTIALS_ACTIVATED -> {
                        markCredentialsActivated()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            BadgeInternalState.CREDENTIALS_REVOKED -> {
                when (state) {
                    BadgeInternalState.CREDENTIALS_DELETING -> {
                        deleteCredentials()
                    }
                    else -> failUnsupportedTransition(state)
                }
                return
            }
            else -> return
        }
    }

    /**
     * Entered on every move to CLIENT_NOT_CREATED that the table allows. The state passes through
     * CLIENT_NOT_CREATED but ends in CLIENT_CREATED after the controller is ready again.
     */
    private suspend fun resetClient() {
        enterState(BadgeInternalState.CLIENT_NOT_CREATED)
        badgeSwcController.destroyClient()
        transitionTo(BadgeInternalState.CLIENT_CREATED)
    }

    /**
     * Records the state only. From CREDENTIALS_REVOKED, the table offers only
     * CREDENTIALS_DELETING.
     */
    private fun markCredentialsRevoked() {
        enterState(BadgeInternalState.CREDENTIALS_REVOKED)
    }

    /**
     * On failure, the state goes back to CREDENTIALS_CREATED without re-running awaitCredentials,
     * then ACTIVATION_ERROR is dispatched.
     */
    private suspend fun activateCredentials() {
        enterState(BadgeInternalState.CREDENTIALS_ACTIVATING)
        try {
            badgeSwcController.activateCredentials()
            transitionTo(BadgeInternalState.CREDENTIALS_ACTIVATED)
        } catch (e: BadgeException) {
            FeatureLogger.error(EMPLOYEE_BADGE, e, "Failed to activate credentials.")
            transitionTo(BadgeInternalState.CREDENTIALS_CREATED)
            dispatchEvent(FsmEvent.ACTIVATION_ERROR)
        }
    }

    /**
     * Checks the current state under the lock. If it is not in states, the method logs and returns
     * false without throwing. True means the chain ran, not that it ended in state. Exceptions
     * from transitionTo propagate, and withLock releases the mutex when they do.
     */
    protected suspend fun transitionIfIn(
        states: Array<BadgeInternalState>,
        state: BadgeInternalState
    ): Boolean {
        return mutex.withLock {
            val allowed = currentState in states
            if (allowed) {
                transitionTo(state)
            } else {
                val e = UnsupportedFsmTransitionException(currentState, state)
                FeatureLogger.warn(
                    EMPLOYEE_BADGE,
                    e,
                    "Caused by a race condition. The FSM was at a different state than you thought."
                )
            }
            allowed
        }
    }

    /**
     * Names both states in the message so the rejected pair shows up in the logs.
     */
    class UnsupportedFsmTransitionException(from: BadgeInternalState, to: BadgeInternalState) : UnsupportedOperationException("FSM cannot move from $from to $to.")

    companion object
}
