package com.galnovel.start;

import android.content.pm.PackageManager;
import android.net.VpnService;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.io.IOException;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.file.Files;
import java.nio.file.Path;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.xbill.DNS.Message;
import org.xbill.DNS.Name;
import org.xbill.DNS.Record;
import org.xbill.DNS.Type;
import org.xbill.DNS.DClass;

/**
 * The host's VPN interface (robolectric.properties names this shadow). What Builder.establish()
 * gives on a phone, a tun device, is here one end of a Unix socket pair, read and written by the
 * app as a tun is; the host holds the other end, through which a test or the start command writes
 * IP packets into the VPN and reads those that the app writes back. The VPN is revoked when the
 * app stops (HostDevice.stop), as when its process ends.
 */
@Implements(VpnService.Builder.class)
public class HostTun {

    private static volatile SocketChannel host;
    /** The app's end, kept so that its descriptor stays the app's. */
    private static volatile SocketChannel app;
    private static volatile VpnService service;

    @RealObject
    private VpnService.Builder builder;

    // The addresses, route and DNS server configure the tun on a phone; the JVM lacks Android's
    // parser of numeric addresses that the Builder's own methods use, and this tun needs none.
    @Implementation
    protected VpnService.Builder addAddress(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addRoute(String address, int prefixLength) {
        return builder;
    }

    @Implementation
    protected VpnService.Builder addDnsServer(String address) {
        return builder;
    }

    /** An app that is not installed can't be kept out, as on a phone. */
    @Implementation
    protected VpnService.Builder addDisallowedApplication(String packageName) throws PackageManager.NameNotFoundException {
        RuntimeEnvironment.getApplication().getPackageManager().getApplicationInfo(packageName, 0);
        return builder;
    }

    @Implementation
    protected ParcelFileDescriptor establish() throws Exception {
        Path path = Files.createTempDirectory("tun").resolve("tun0");
        try (ServerSocketChannel server = ServerSocketChannel.open(StandardProtocolFamily.UNIX)) {
            server.bind(UnixDomainSocketAddress.of(path));
            app = SocketChannel.open(UnixDomainSocketAddress.of(path));
            host = server.accept();
        } finally {
            Files.deleteIfExists(path);
        }
        service = ReflectionHelpers.getField(builder, "this$0");
        FileDescriptor fd = ReflectionHelpers.getField(app, "fd");
        return ReflectionHelpers.callConstructor(ParcelFileDescriptor.class, ClassParameter.from(FileDescriptor.class, fd));
    }

    /** Revokes the VPN that the app established, if any, as the system does. */
    public static void revoke() {
        VpnService established = service;
        service = null;
        if (established != null) {
            established.onRevoke();
        }
    }

    /** An IPv4/UDP packet of a DNS query for the name's A record, from the tunnel's address to its DNS server. */
    public static ByteBuffer packet(String name) throws IOException {
        byte[] dns = Message.newQuery(Record.newRecord(Name.fromString(name, Name.root), Type.A, DClass.IN)).toWire();
        ByteBuffer packet = ByteBuffer.allocate(28 + dns.length);
        packet.put((byte) 0x45).put((byte) 0).putShort((short) packet.capacity()).putInt(0)
                .put((byte) 64).put((byte) 17).putShort((short) 0)
                .put(new byte[] {10, 0, 0, 2}).put(new byte[] {4, 3, 2, 1})
                .putShort((short) 40000).putShort((short) 53).putShort((short) (8 + dns.length)).putShort((short) 0)
                .put(dns).flip();
        return packet;
    }

    /**
     * Writes a DNS query for the name's A record into the VPN (see packet) and returns the DNS answer that the app writes back, or
     * null when none comes within five seconds.
     */
    public static Message query(String name) throws IOException {
        host.configureBlocking(true);
        host.write(packet(name));
        host.configureBlocking(false);
        ByteBuffer answer = ByteBuffer.allocate(4500);
        try (Selector selector = Selector.open()) {
            host.register(selector, SelectionKey.OP_READ);
            if (selector.select(5000) == 0 || host.read(answer) <= 28) {
                return null;
            }
        }
        answer.flip().position(28);
        byte[] payload = new byte[answer.remaining()];
        answer.get(payload);
        return new Message(payload);
    }
}
