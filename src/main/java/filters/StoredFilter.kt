package filters

import app.prefs.PreferencesStore

/**
 * A screen's filter as FilterCache keeps it in the preferences store, under keys named after the
 * filter's class; clearing removes the filter and its expiration start.
 */
class StoredFilter(private val store: PreferencesStore, private val filterName: String) : DataFilter {

    override fun clear() {
        store.remove("FilterCache${filterName}FilterKey")
        store.remove("FilterCache${filterName}ExpirationKey")
    }
}
