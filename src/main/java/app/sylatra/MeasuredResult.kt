/*
 * Brief check result pairing a millisecond timestamp with a count.
 */
package app.sylatra

class MeasuredResult(val timestampMillis: Long, val count: Int) : CheckResult()
