/*
 * Returns NetworkModule's createAdapter result for the given retrofit argument, passed through
 * jw.b_2.d.
 */
package di.providers;

import c10.t_2;

public final class AdapterProvider implements fy.a_2
{
   public static IpService provideAdapter(
           t_2 retrofit )
    {
        return jw.b_2.d(
                NetworkModule.INSTANCE.createAdapter(
                        retrofit ) );
    }
}
