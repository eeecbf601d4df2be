/*
 * Caches one filter of the subclass's type in memory and mirrors it to a PreferencesStore,
 * together with the time its expiry is counted from. Both copies are stored under keys built from
 * the filter class name. Reads go through getCachedFilter, which loads from the store when memory
 * is empty and wipes both copies once the start is missing or too old. getFilter falls back to the
 * subclass's fetchFilter when nothing valid is cached. setFilter and setFilterWithExpiration write
 * the filter and start together, while setExpirationStart only moves the start of a filter that
 * already exists.
 */
package filtercache;

import com.galnovel.dcm.filter.data.Filter;

import app.logging.Logger;

import org.joda.time.DateTime;

import app.prefs.PreferencesStore;
import filter.FilterRequest;
import app.telephony.TelephonyInfo;

public abstract class FilterCache<F extends Filter> {

    private final PreferencesStore store;
    protected final TelephonyInfo repository;
    private final String filterKey;
    private final String expirationKey;

    private F filter;
    private DateTime expirationStart;

    public FilterCache(PreferencesStore store, TelephonyInfo repository) {
        this.store = store;
        this.repository = repository;
        // Both keys come from getFilterClass() called in this constructor. For a filter class with
        // simple name X the keys are "FilterCacheXFilterKey" and "FilterCacheXExpirationKey", so
        // caches whose filter classes share a simple name share store entries.
        this.filterKey = buildFilterKey();
        this.expirationKey = buildExpirationKey();
    }

    private String buildExpirationKey() {
        return FilterCache.class.getSimpleName() + getFilterClass().getSimpleName() + "ExpirationKey";
    }

    private String buildFilterKey() {
        return FilterCache.class.getSimpleName() + getFilterClass().getSimpleName() + "FilterKey";
    }

    private void loadFromStore() {
        this.filter = (F) this.store.getObject(this.filterKey, getFilterClass());
        Logger.d("loaded filter:%s", filter);
        this.expirationStart = this.store.getObject(this.expirationKey, DateTime.class);
        Logger.d("loaded expiration start:%s", expirationStart);
    }

    private void saveToStore() {
        this.store.putObject(this.filterKey, this.filter);
        Logger.d("saved filter:%s", filter);
        Logger.d("saved expiration start:%s", expirationStart);
        this.store.putObject(this.expirationKey, this.expirationStart);
    }

    public void clear() {
        Logger.d("Remove filter");
        this.filter = null;
        this.store.remove(this.filterKey);
        this.store.remove(this.expirationKey);
    }

    public F getFilter(FilterRequest request) {
        F cachedFilter = this.getCachedFilter();
        // A fetched filter is returned without being stored here, so the next call fetches again
        // unless the caller stores it with setFilter.
        return cachedFilter != null && cachedFilter.isValid() ? cachedFilter : this.fetchFilter(request);
    }

    public F getCachedFilter() {
        if (this.filter == null) {
            this.loadFromStore();
        }

        // A cached filter expires two hours after its expiration start.
        if (this.expirationStart == null || this.expirationStart.plusHours(2).isBeforeNow()) {
            // With a start three hours ago, plusHours(2) lands an hour ago, isBeforeNow() is true,
            // and memory and store are both wiped. A start one hour ago keeps the filter. A null
            // start also wipes.
            this.filter = null;
            this.expirationStart = null;
            this.clear();
        }

        return this.filter;
    }

    public boolean isCurrent(FilterRequest request) {
        F cached = this.getFilter(request);
        F fetched = this.fetchFilter(request);
        // The result depends on how the filter type defines equals, and the fresh fetch runs even
        // when getFilter has just fetched.
        return cached.isValid() && cached.equals(fetched);
    }

    public abstract F fetchFilter(FilterRequest request);

    public void refreshExpiration() {
        this.setExpirationStart(DateTime.now());
    }

    public void setExpirationStart(DateTime expirationStart) {
        if (this.filter == null) {
            this.loadFromStore();
        }

        // With no filter in memory or in the store, the new start is dropped, so the expiration
        // key is never written without a filter.
        if (this.filter != null) {
            this.expirationStart = expirationStart;
            this.store.putObject(this.expirationKey, expirationStart);
        }
    }

    public void setFilterWithExpiration(F filter, DateTime expirationStart) {
        this.filter = filter;
        this.expirationStart = expirationStart;
        if (this.filter == null) {
            this.clear();
        } else {
            this.saveToStore();
        }

    }

    public void setFilter(F filter) {
        this.setFilterWithExpiration(filter, DateTime.now());
    }

    public abstract Class<F> getFilterClass();
}
