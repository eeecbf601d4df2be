/*
 * Pairs a timezone ID with a country; data class equality compares both fields.
 */
package location

data class TimezoneLocation(val timezoneId: String, val country: String)
