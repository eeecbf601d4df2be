/*
 * Wraps an array of enum constants as an EnumEntries list.
 */
package app.enums

public fun <E : Enum<E>> enumEntries(entries: Array<out E>): EnumEntries<E> = EnumEntriesList(entries)
