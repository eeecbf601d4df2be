/*
 * Brief check result listing transport type names as strings.
 */
package app.sylatra

class TransportTypesResult(val transportTypes: List<String>) : CheckResult()
