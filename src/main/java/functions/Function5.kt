/*
 * Types a five-parameter function: contravariant inputs, covariant result, through BaseFunction.
 */
package functions

import base.BaseFunction

public interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : BaseFunction<R>
