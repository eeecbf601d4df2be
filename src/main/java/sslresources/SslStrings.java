/*
 * Points to the SSL error message's string resource id.
 */
package sslresources;

public final class SslStrings {

    public static int ssl_error = com.galnovel.android.R.string.ssl_error;
}
