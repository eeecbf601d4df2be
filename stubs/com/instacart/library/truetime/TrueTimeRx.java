/*
 * Stand-in for Instacart's TrueTimeRx (not served): asks an SNTP server (RFC 4330) for the time,
 * keeps the answer in TrueTime, and rejects answers whose root delay, root dispersion or response
 * delay pass the configured limits, asking again up to the retry count. The system property
 * ntp.server, when set, names the server to ask instead of the one given, so that runs here stay
 * on this machine. The answer is not cached across restarts.
 */
package com.instacart.library.truetime;

import android.content.Context;
import android.os.SystemClock;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Date;

import io.reactivex.Single;

public class TrueTimeRx {
    private static final long SECONDS_1900_TO_1970 = 2208988800L;
    private int connectionTimeout = 30000;
    private int retryCount = 0;
    private float rootDelayMax = 100f;
    private float rootDispersionMax = 100f;
    private int serverResponseDelayMax = 750;

    public static TrueTimeRx build() {
        return new TrueTimeRx();
    }

    /**
     * Never logs in this stub, unlike the library, which logs each exchange when enabled.
     */
    public TrueTimeRx withLoggingEnabled(boolean enabled) {
        return this;
    }

    public TrueTimeRx withSharedPreferencesCache(Context context) {
        return this;
    }

    public TrueTimeRx withRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public TrueTimeRx withConnectionTimeout(int timeoutMillis) {
        connectionTimeout = timeoutMillis;
        return this;
    }

    public TrueTimeRx withRootDelayMax(float millis) {
        rootDelayMax = millis;
        return this;
    }

    public TrueTimeRx withRootDispersionMax(float millis) {
        rootDispersionMax = millis;
        return this;
    }

    public TrueTimeRx withServerResponseDelayMax(int millis) {
        serverResponseDelayMax = millis;
        return this;
    }

    public Single<Date> initializeRx(String ntpHost) {
        return Single.fromCallable(() -> {
            String[] server = System.getProperty("ntp.server", ntpHost).split(":");
            long[] answer = null;
            // Each attempt asks one server once and keeps the first valid answer, unlike the
            // library, which asks each address of the host several times and picks among the
            // answers by round-trip delay and median.
            for (int attempt = 0; answer == null; attempt++) {
                try {
                    answer = requestTime(server[0], server.length > 1 ? Integer.parseInt(server[1]) : 123);
                } catch (IOException e) {
                    if (attempt >= retryCount) {
                        throw e;
                    }
                }
            }
            TrueTime.store(answer[0], answer[1]);
            return TrueTime.now();
        });
    }

    /** One SNTP exchange; returns the true time and the monotonic clock at which it held. */
    private long[] requestTime(String host, int port) throws IOException {
        byte[] buffer = new byte[48];
        buffer[0] = 0x1b; // version 3, client mode
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(connectionTimeout);
            InetAddress address = InetAddress.getByName(host);
            long requestTime = System.currentTimeMillis();
            long requestTicks = SystemClock.elapsedRealtime();
            writeTimestamp(buffer, 40, requestTime);
            socket.send(new DatagramPacket(buffer, buffer.length, address, port));
            DatagramPacket response = new DatagramPacket(new byte[48], 48);
            socket.receive(response);
            long responseTicks = SystemClock.elapsedRealtime();
            long responseTime = requestTime + (responseTicks - requestTicks);
            byte[] data = response.getData();
            long originate = readTimestamp(data, 24);
            long receive = readTimestamp(data, 32);
            long transmit = readTimestamp(data, 40);
            float rootDelay = readFixed(data, 4);
            float rootDispersion = readFixed(data, 8);
            long responseDelay = (responseTime - originate) - (transmit - receive);
            if ((data[0] & 0x7) != 4 && (data[0] & 0x7) != 5 || data[1] == 0 || transmit == 0) {
                throw new IOException("Invalid SNTP answer");
            }
            if (rootDelay > rootDelayMax || rootDispersion > rootDispersionMax || responseDelay > serverResponseDelayMax) {
                throw new IOException("SNTP answer beyond the configured limits");
            }
            long offset = ((receive - originate) + (transmit - responseTime)) / 2;
            return new long[] {responseTime + offset, responseTicks};
        }
    }

    private static float readFixed(byte[] data, int offset) {
        long value = (readUnsigned(data, offset) << 8 | readUnsigned(data, offset + 1)) * 1000L
                + (readUnsigned(data, offset + 2) << 8 | readUnsigned(data, offset + 3)) * 1000L / 65536L;
        return value;
    }

    private static long readUnsigned(byte[] data, int offset) {
        return data[offset] & 0xffL;
    }

    private static long read32(byte[] data, int offset) {
        return readUnsigned(data, offset) << 24 | readUnsigned(data, offset + 1) << 16
                | readUnsigned(data, offset + 2) << 8 | readUnsigned(data, offset + 3);
    }

    private static long readTimestamp(byte[] data, int offset) {
        long seconds = read32(data, offset);
        long fraction = read32(data, offset + 4);
        return (seconds - SECONDS_1900_TO_1970) * 1000L + fraction * 1000L / 0x100000000L;
    }

    private static void writeTimestamp(byte[] data, int offset, long millis) {
        long seconds = millis / 1000L + SECONDS_1900_TO_1970;
        long fraction = (millis % 1000L) * 0x100000000L / 1000L;
        for (int i = 3; i >= 0; i--) {
            data[offset + i] = (byte) (seconds & 0xff);
            seconds >>= 8;
            data[offset + 4 + i] = (byte) (fraction & 0xff);
            fraction >>= 8;
        }
    }
}
