/*
 * Lets callers switch location on or off and store its source as text.
 */
package location

interface LocationSettings {
    fun setActive(active: Boolean)
    var source: String?
}
