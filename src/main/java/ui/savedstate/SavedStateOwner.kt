package ui.savedstate

import androidx.lifecycle.LifecycleOwner
import androidx.savedstate.SavedStateRegistry

/**
 * An abstraction that marks a class as having [SavedStateRegistry].
 */
public interface SavedStateOwner : LifecycleOwner {
    /** The [SavedStateRegistry] owned by this object. */
    public val savedStateRegistry: SavedStateRegistry
}
