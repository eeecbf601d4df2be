/*
 * Outcome of one check: a status plus optional brief and detailed results.
 */
package app.sylatra

data class SylaTraCheckStateHolder(
    val state: ConnectionCheckStatus,
    val briefResult: CheckResult? = null,
    val detailedResult: String? = null,
)
