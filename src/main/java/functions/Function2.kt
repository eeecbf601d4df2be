package functions

import base.BaseFunction

/**
 * Function2<Any, Any, Int> can stand in for Function2<String, String, Number>.
 */
public interface Function2<in P1, in P2, out R> : BaseFunction<R> {
    /** Invokes the function with the specified arguments. */
    public operator fun invoke(p1: P1, p2: P2): R
}
