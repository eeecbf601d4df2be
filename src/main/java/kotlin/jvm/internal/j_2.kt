package kotlin.jvm.internal

/**
 * A base interface for functions with fixed arities.
 */
public interface j_2<out R> : gy.c_2<R> {

    /**
     * An arity of the current function.
     */
    public val arity: Int
}
