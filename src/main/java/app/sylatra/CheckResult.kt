/*
 * Sealed base for the brief, typed results a connectivity check can report.
 */
package app.sylatra

sealed class CheckResult
