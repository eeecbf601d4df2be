/*
 * Wraps a Java class for d_2. Equality, hash and text depend only on that class, so instances that
 * differ only in moduleName are equal.
 */
package kotlin.jvm.internal

internal class s_2(
    private val jClass: Class<*>,
    private val moduleName: String
) : d_2 {
    override fun b(): Class<*> = jClass

    override fun equals(other: Any?): Boolean =
        other is s_2 && b() == other.b()

    override fun hashCode(): Int = b().hashCode()

    override fun toString(): String = "${b()} (Kotlin reflection is not available)"
}
