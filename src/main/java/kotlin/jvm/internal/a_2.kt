/*
 * Walks the array from index zero. A next call past the end undoes the increment and rethrows as
 * NoSuchElementException, so the iterator stays at the end.
 */
package kotlin.jvm.internal

import java.util.NoSuchElementException

/**
 * An [Iterator] backed by an array.
 */
private class a_2<T>(
    private val array: Array<out T>,
) : Iterator<T> {
    private var index = 0

    override fun hasNext(): Boolean {
        return index < array.size
    }

    override fun next(): T {
        try {
            return array[index++]
        } catch (ex: ArrayIndexOutOfBoundsException) {
            index--
            throw NoSuchElementException(ex.message)
        }
    }
}
