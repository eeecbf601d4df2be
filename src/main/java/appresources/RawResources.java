/*
 * Re-exports the raw resource id of the licenses file.
 */
package appresources;

public final class RawResources {

    public static int licenses = com.galnovel.android.R.raw.licenses;
}
