/*
 * Sealed list type for an enum's entries; implementations stay inside this package.
 */
package app.enums

public sealed interface EnumEntries<E : Enum<E>> : List<E> {
}
