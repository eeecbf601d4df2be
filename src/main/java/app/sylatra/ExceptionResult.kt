/*
 * Brief check result carrying a Throwable from a check.
 */
package app.sylatra

class ExceptionResult(val exception: Throwable) : CheckResult()
