/*
 * Waits up to about 5 s, in 50 ms sleeps, for the app's start-up work to initialise TrueTime. It
 * then checks that the host backend logged an SNTP exchange and that the synced time is within
 * 5000 ms of the host clock.
 */
package com.galnovel.application;

import static org.junit.Assert.assertTrue;

import com.galnovel.start.HostBackend;
import com.galnovel.start.HostRunner;
import com.instacart.library.truetime.TrueTime;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(HostRunner.class)
public class StartupWorkTest {

    @Test
    public void theAppSyncsItsTimeWithTheBackendAtStart() throws Exception {
        for (int i = 0; i < 100 && !TrueTime.isInitialized(); i++) {
            Thread.sleep(50);
        }

        assertTrue(TrueTime.isInitialized());
        assertTrue(HostBackend.start().log.stream().anyMatch(line -> line.startsWith("SNTP")));
        assertTrue(Math.abs(TrueTime.now().getTime() - System.currentTimeMillis()) < 5000);
    }
}
