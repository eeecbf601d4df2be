/*
 * Static provider that returns IoDispatcherModule's timer value passed through jw.b_2.d.
 */
package app.omd;

import app.coroutines.f0_2;

public final class TimerModule implements fy.a_2 {

    public static f0_2 provideTimer() {
        return jw.b_2.d(IoDispatcherModule.INSTANCE.provideTimer());
    }
}
