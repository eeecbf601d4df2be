package ui.savedstate

import android.view.View

/**
 * Returns the [SavedStateOwner] set on this view or on its nearest ancestor that has one;
 * `null` if no [SavedStateOwner] has been found.
 */
fun View.getViewTreeSavedStateOwner(): SavedStateOwner? = generateSequence(this, ParentViewFinder)
    .mapNotNull(OwnerTagFinder)
    .firstOrNull()

/**
 * Sets the [SavedStateOwner] associated with a [View] tree on which this function is called.
 *
 * @param owner the [SavedStateOwner] to associate, or `null` to clear the previously associated one.
 */
fun View.setViewTreeSavedStateOwner(owner: SavedStateOwner?) {
    setTag(ViewTreeIds.SAVED_STATE_OWNER, owner)
}

/**
 * Returns the parent only if it is a View, so a non-View or null parent ends the walk.
 */
private val ParentViewFinder = { view: View ->
    when (val parent = view.parent) {
        is View -> parent
        else -> null
    }
}

/**
 * Tags of any other type count as absent, so the search moves on upward.
 */
private val OwnerTagFinder = { view: View ->
    when (val tag = view.getTag(ViewTreeIds.SAVED_STATE_OWNER)) {
        is SavedStateOwner -> tag
        else -> null
    }
}
