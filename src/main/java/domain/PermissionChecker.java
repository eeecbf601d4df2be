package domain;

import com.galnovel.dcm.usage.data.UsageFilter;

import app.prefs.PreferencesStore;
import app.telephony.TelephonyInfo;
import filter.FilterRequest;
import filtercache.FilterCache;
import filters.DataFilter;

/**
 * {@link FilterCache} for the usage screens' {@link UsageFilter}: the filter chosen on the filter
 * screen, else the request's default.
 */
public class PermissionChecker extends FilterCache<UsageFilter> implements DataFilter {

    public PermissionChecker(PreferencesStore store, TelephonyInfo telephonyInfo) {
        super(store, telephonyInfo);
    }

    @Override
    public Class<UsageFilter> getFilterClass() {
        return UsageFilter.class;
    }

    @Override
    public UsageFilter fetchFilter(FilterRequest request) {
        return request.getUsageFilter();
    }
}
