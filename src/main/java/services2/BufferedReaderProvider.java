/*
 * Provides a BufferedReader that SystemInfo's holder creates, passed through jw.b_2.d.
 */
package services2;

import java.io.BufferedReader;

public final class BufferedReaderProvider implements fy.a_2 {

    public static BufferedReader provide() {
        return jw.b_2.d(SystemInfo.holder.create());
    }
}
