package net.beldelix;

import android.net.Uri;

import java.net.Inet6Address;
import java.util.Objects;

public final class NetworkAddresses
{
    /**
     * Ports are never compared, only hosts. The left scheme must be exactly "http". rightUrl and
     * rightPath are joined with nothing between them.
     */
    public static boolean isSameHttpHost(
            final String left,
            final String rightUrl,
            final String rightPath )
    {
        final Uri leftUri = Uri.parse( left );
        final String leftScheme = leftUri.getScheme();
        final String leftHost = leftUri.getHost();
        final Uri rightUri = Uri.parse( String.format( "%s%s", rightUrl, rightPath ) );
        final String rightScheme = "http";
        final String rightHost = rightUri.getHost();

        return rightScheme.equals( leftScheme ) && Objects.equals( rightHost, leftHost );
    }

    // An interface identifier derived from a MAC address carries the bytes ff:fe at positions 11 and 12.
    private static boolean lacksFffeMarker(byte[] data) {
        return (data[11] & 255) != 255 || (data[12] & 255) != 254;
    }

    /**
     * Loopback, site-local and link-local addresses are never public. Neither are those with ff:fe
     * in the interface identifier.
     */
    public static boolean isPublicIpv6Address(Inet6Address address) {
        byte[] data = address.getAddress();
        boolean isNotLocal = (address.isSiteLocalAddress() || address.isLinkLocalAddress()) ? false : true;
        return !address.isLoopbackAddress() && isNotLocal && lacksFffeMarker(data);
    }
}
