/*
 * Holds the badge's internal state in a StateFlow that starts from the stored int, and writes each
 * update to both. Collectors of stateFlow see a change at once, while the stored value follows
 * asynchronously through apply.
 */
package r7

import android.content.SharedPreferences
import com.galnovel.badge.data.state.BadgeInternalState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The badge's state, kept in the badge's preferences so that it outlives the process.
 */
class InternalStateHolder(private val preferences: SharedPreferences) {
    /**
     * With no stored value yet, as on first launch, the state starts as CLIENT_NOT_CREATED.
     */
    private val state = MutableStateFlow(
        BadgeInternalState.fromSerializationValue(preferences.getInt(KEY, BadgeInternalState.CLIENT_NOT_CREATED.serializationValue))
    )

    val stateFlow: StateFlow<BadgeInternalState> = state

    fun updateState(newState: BadgeInternalState) {
        state.value = newState
        preferences.edit().putInt(KEY, newState.serializationValue).apply()
    }

    private companion object {
        const val KEY = "badge_state"
    }
}
