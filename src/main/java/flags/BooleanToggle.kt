/*
 * Contract for one on/off switch that can be read and set.
 */
package flags

interface BooleanToggle {
    fun isEnabled(): Boolean
    fun setEnabled(on: Boolean)
}
