/*
 * Provides a ProcessBuilder that SystemInfo's holder creates, passed through jw.b_2.d.
 */
package services2;

public final class ProcessBuilderProvider implements fy.a_2 {

    public static ProcessBuilder provide() {
        return jw.b_2.d(SystemInfo.holder.createProcessBuilder());
    }
}
