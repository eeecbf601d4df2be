/*
 * Contract for an on/off state that callers can query and flip.
 */
package app.state

interface Switchable {
    fun isEnabled(): Boolean
    fun toggle()
}
