/*
 * Carries a guid, an interface type and a DNS request string, serialized by Gson under the JSON
 * names "guid", "interface" and "dnsRequest". The fields are final and set only in the
 * constructor. equals and hashCode cover the same three fields, so equal instances hash alike and
 * work as map or set keys.
 */
package dns.model;

import com.google.gson.annotations.SerializedName;

import app.network3.NetworkType;

import java.util.Objects;

public class NetworkInterfaceRequest
{
    @SerializedName( "guid" )
    private final String guid;

    @SerializedName( "interface" )
    private final NetworkType networkInterface;

    @SerializedName( "dnsRequest" )
    private final String dnsRequest;

    public NetworkInterfaceRequest(
            final String guid,
            final NetworkType networkInterface,
            final String dnsRequest )
    {
        this.guid = guid;
        this.networkInterface = networkInterface;
        this.dnsRequest = dnsRequest;
    }

    @Override
    public boolean equals( final Object obj )
    {
        if( this == obj )
        {
            return true;
        }
        // Comparing getClass means an instance of a subclass never equals an instance of this
        // class.
        if( obj == null || getClass() != obj.getClass() )
        {
            return false;
        }
        NetworkInterfaceRequest networkInterfaceRequest = ( NetworkInterfaceRequest ) obj;
        // networkInterface is compared by identity with !=. The strings use Objects.equals, which
        // treats two nulls as equal.
        if( ! Objects.equals( guid, networkInterfaceRequest.guid ) ||
                networkInterface != networkInterfaceRequest.networkInterface ||
                ! Objects.equals( dnsRequest, networkInterfaceRequest.dnsRequest ) )
        {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode()
    {
        return Objects.hash( guid, networkInterface, dnsRequest );
    }
}
