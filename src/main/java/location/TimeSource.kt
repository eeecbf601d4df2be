/*
 * Supplies a time value in milliseconds through one read-only property.
 */
package location

interface TimeSource {
    val timeMillis: Long
}
