/*
 * Abstract mutable set of map entries that routes its membership test and its removal to abstract
 * entry-level hooks, which subclasses implement.
 */
package app.collect

import app.collections.BaseMutableSet

abstract class MapEntrySet<E : Map.Entry<K, V>, K, V> : BaseMutableSet<E>() {

    /**
     * This is final, so every membership check passes through containsEntry and then into
     * containsMapEntry.
     */
    final override operator fun contains(element: E): Boolean {
        return containsEntry(element)
    }

    fun containsEntry(element: E): Boolean {
        return containsMapEntry(element)
    }

    abstract fun containsMapEntry(entry: Map.Entry<K, V>): Boolean

    final override fun remove(element: E): Boolean {
        return removeMapEntry(element)
    }

    /**
     * Removes the given entry; `remove` delegates here.
     */
    abstract fun removeMapEntry(entry: Map.Entry<*, *>): Boolean
}
