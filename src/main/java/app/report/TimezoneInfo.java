package app.report;

import cb.c_2;

/**
 * Values are stored unchecked; tzSetManually has no getter, only timezone and country can be read
 * back.
 */
public class TimezoneInfo {
    @c_2("timezone")
    private String timezone;
    @c_2("country")
    private String country;
    @c_2("tzSetManually")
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
