/*
 * Contract for resolving an integer resource id into label or description text.
 */
package app.state

interface StringResolver {
    fun getLabel(resourceId: Int): String
    fun getDescription(resourceId: Int): String
}
