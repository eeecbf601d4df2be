/*
 * Gson model pairing a timezone string and a country string with a flag for a manually set
 * timezone. All three are serialized, but only the two strings have getters.
 */
package app.report;

import com.google.gson.annotations.SerializedName;

public class TimezoneInfo {
    @SerializedName("timezone")
    private String timezone;
    @SerializedName("country")
    private String country;
    @SerializedName("tzSetManually")
    private boolean tzSetManually;

    public TimezoneInfo(String timezone, String country, boolean tzSetManually) {
        this.timezone = timezone;
        this.country = country;
        this.tzSetManually = tzSetManually;
    }

    public String getCountry() {
        return this.country;
    }

    public String getTimezone() {
        return this.timezone;
    }
}
