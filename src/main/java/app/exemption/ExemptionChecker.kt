/*
 * Declares one suspending check of whether an exemption applies.
 */
package app.exemption

interface ExemptionChecker {
    suspend fun isExempt(): Boolean
}
