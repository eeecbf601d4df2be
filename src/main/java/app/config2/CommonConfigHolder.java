/*
 * Holds a caller-supplied configuration source together with the preference store that
 * PreferenceStoreFactory returns for the "common" key.
 */
package app.config2;

import config.ConfigSource;

import prefs.PreferenceStore;
import prefs.PreferenceStoreFactory;

public final class CommonConfigHolder {

    private final ConfigSource source;
    private final PreferenceStore commonPrefs;

    public CommonConfigHolder(ConfigSource source) {
        this.source = source;

        this.commonPrefs = PreferenceStoreFactory.get("common");
    }
}
