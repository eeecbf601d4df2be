/*
 * Exposes the about screen's name, email, country and version label string ids as non-final static
 * fields.
 */
package res;

public final class LabelIds {

    public static int nameLabel = com.galnovel.android.R.string.about_name;
    public static int emailLabel = com.galnovel.android.R.string.about_email;
    public static int countryLabel = com.galnovel.android.R.string.about_country;
    public static int versionLabel = com.galnovel.android.R.string.about_version;
}
