package controller

import com.galnovel.badge.data.state.BadgeInternalState
import com.galnovel.badge.manager.BadgeFsm
import com.galnovel.badge.manager.FsmEventProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import r7.BadgeSwcController
import r7.InternalStateHolder

/**
 * The badge's commands on its state machine: the client is created when the app starts, a badge is
 * created with a sign-in's token and activated once its credentials are ready, refreshed and
 * deleted. Each command is a transition that the machine takes only from the states listed.
 */
class BadgeController internal constructor(
    private val badgeSwcController: BadgeSwcController,
    internalStateHolder: InternalStateHolder,
    private val fsmEventProvider: FsmEventProvider,
    private val scope: CoroutineScope,
) {
    private val fsm = object : BadgeFsm(badgeSwcController, internalStateHolder) {
        override fun dispatchEvent(event: FsmEvent) = fsmEventProvider.dispatch(event)

        suspend fun moveIfIn(states: Array<BadgeInternalState>, state: BadgeInternalState) = transitionIfIn(states, state)
    }

    init {
        badgeSwcController.credentialsReady().onEach {
            fsm.moveIfIn(arrayOf(BadgeInternalState.CREDENTIALS_CREATED), BadgeInternalState.CREDENTIALS_ACTIVATING)
        }.launchIn(scope)
        scope.launch { fsm.moveIfIn(arrayOf(BadgeInternalState.CLIENT_NOT_CREATED), BadgeInternalState.CLIENT_CREATED) }
    }

    fun createBadge(idToken: String) {
        badgeSwcController.idToken = idToken
        scope.launch { fsm.moveIfIn(arrayOf(BadgeInternalState.CLIENT_CREATED), BadgeInternalState.CLIENT_SETTING_UP) }
    }

    fun deleteBadge() {
        scope.launch {
            fsm.moveIfIn(arrayOf(BadgeInternalState.CREDENTIALS_CREATED, BadgeInternalState.CREDENTIALS_ACTIVATED,
                BadgeInternalState.CREDENTIALS_REVOKED), BadgeInternalState.CREDENTIALS_DELETING)
        }
    }

    suspend fun refreshCredentials() {
        fsm.moveIfIn(arrayOf(BadgeInternalState.CREDENTIALS_ACTIVATED), BadgeInternalState.CREDENTIALS_REFRESHING)
    }
}
