/*
 * Exposes an enum-constant array as a read-only list, using each constant's ordinal as its index
 * so lookups skip scanning.
 */
package app.enums

import java.io.Serializable
import kotlin.collections.AbstractList

internal class EnumEntriesList<T: Enum<T>>(
  private val entries: Array<out T>
) : AbstractList<T>(), EnumEntries<T>, Serializable {
  override val size: Int
    get() = entries.size

  override fun contains(element: T): Boolean =
    entries.getOrNull(element.ordinal) == element

  override fun get(index: Int): T {
    // Element index must lie within 0 until size
    if (index < 0 || index >= size) throw IndexOutOfBoundsException("index: $index, size: $size")
    return entries[index]
  }

  override fun indexOf(element: T): Int {
    val ordinal = element.ordinal
    // An array not holding the constant at its ordinal yields -1.
    if (entries.getOrNull(ordinal) != element) return -1
    return ordinal
  }

  /**
   * Only the ordinal slot is checked, so first and last index match.
   */
  override fun lastIndexOf(element: T): Int = indexOf(element)
}
