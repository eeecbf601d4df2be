/*
 * Brief check result carrying an integer error code.
 */
package app.sylatra

class ErrorCodeResult(val code: Int) : CheckResult()
