package com.selbevia.origo;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.selbevia.origo.api.OrigoEndpointInfo;
import com.selbevia.origo.api.OrigoMobileKeys;
import com.selbevia.origo.api.callback.OrigoMobileKeysCallback2;
import com.selbevia.origo.event.listener.EventListener;
import com.selbevia.origo.ip.internal.InternalSession;
import java.nio.ByteBuffer;

public class OrigoMobileKeysImpl implements OrigoMobileKeys, OrigoMobileKeysCallback2, EventListener, InternalSession {

    private static char[] charTable;

    private static long baseValue;

    private OrigoEndpointInfo endpointInfo;

    private final MobileKeys mobileKeys;

    // Fills the static character table from its packed string form and sets the base value.
    static void initCharTable() {
        try {
            final char[] t = new char[1824];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(t, 0, 1824);
            charTable = t;
            baseValue = 7386288372574044070L;
        } catch (Throwable thr) {
            throw rethrowUnchecked(thr);
        }
    }

}
