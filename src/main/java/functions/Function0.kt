/*
 * Declares a no-argument function type whose invoke returns covariant R.
 */
package functions

import base.BaseFunction

public interface Function0<out R> : BaseFunction<R> {
    /** Invokes the function. */
    public operator fun invoke(): R
}
