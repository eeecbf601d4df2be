/*
 * Types an eight-parameter function: contravariant inputs, covariant result, through BaseFunction.
 */
package functions

import base.BaseFunction

public interface Function8<in P1, in P2, in P3, in P4, in P5, in P6, in P7, in P8, out R> : BaseFunction<R>
