package ui.savedstate

import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.savedstate.Recreator
import androidx.savedstate.SavedStateRegistry

/**
 * A class that implements the save-restore logic of a [SavedStateOwner].
 *
 * [performAttach] may only run while the owner's lifecycle is in [Lifecycle.State.INITIALIZED];
 * [performRestore] attaches first if that has not happened yet.
 */
class SavedStateRestarter private constructor(private val owner: SavedStateOwner) {
    /**
     * Get the [SavedStateRegistry] of this object.
     */
    val registry: SavedStateRegistry = SavedStateRegistry()
    private var attached = false

    /**
     * Attaches a [Recreator] and the [registry] to the owner's [Lifecycle].
     * Fails unless the lifecycle is in the [Lifecycle.State.INITIALIZED] state.
     */
    fun performAttach() {
        val lifecycle = owner.lifecycle
        check(lifecycle.currentState === Lifecycle.State.INITIALIZED) {
            "Restarter must be created only during owner's initialization stage".toString()
        }
        // Both are added while still INITIALIZED, which the check above guarantees.
        lifecycle.addObserver(Recreator(owner))
        registry.performAttach(lifecycle)
        // Set only after both attach steps succeed, so a failed check leaves attaching to be
        // retried.
        attached = true
    }

    /**
     * Restores the [registry]'s state from [bundle], calling [performAttach] first if needed.
     * Fails once the owner is at least [Lifecycle.State.STARTED].
     *
     *  @param bundle A `Bundle` to prepare the registry.
     */
    fun performRestore(bundle: Bundle?) {
        // Lets callers restore without attaching first; a first call after INITIALIZED still fails
        // in performAttach's check.
        if (!attached) {
            performAttach()
        }
        val lifecycle = owner.lifecycle
        // Allowed in INITIALIZED and CREATED; fails once STARTED or later, for example RESUMED.
        check(!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            "performRestore cannot be called when owner is " + lifecycle.currentState
        }
        registry.performRestore(bundle)
    }

    /**
     * Saves the [registry]'s state into [outBundle].
     */
    fun performSave(outBundle: Bundle) {
        registry.performSave(outBundle)
    }

    companion object {
        /**
         * Create a new [SavedStateRestarter] for the given [SavedStateOwner].
         */
        @JvmStatic
        fun create(owner: SavedStateOwner): SavedStateRestarter {
            return SavedStateRestarter(owner)
        }
    }
}
