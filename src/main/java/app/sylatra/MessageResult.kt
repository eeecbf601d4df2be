/*
 * Brief check result carrying a single text message.
 */
package app.sylatra

class MessageResult(val string: String) : CheckResult()
