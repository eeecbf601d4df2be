/*
 * A FilterCache specialised for DataPolicyFilter that also implements DataFilter. getFilterClass
 * tells the cache which type it holds, and fetchFilter takes the instance straight from the
 * FilterRequest. Construction only passes the preferences and telephony dependencies on to the
 * FilterCache constructor.
 */
package app.datapolicy;

import app.prefs.PreferencesStore;
import app.telephony.TelephonyInfo;

import com.galnovel.dcm.datapolicy.data.DataPolicyFilter;

import filtercache.FilterCache;

import filters.DataFilter;

import filter.FilterRequest;

/**
 * {@link FilterCache} for {@link DataPolicyFilter}s.
 */
public class DataPolicyFilterAdapter extends FilterCache<DataPolicyFilter> implements DataFilter {

    public DataPolicyFilterAdapter(final PreferencesStore preferencesStore, final TelephonyInfo telephonyInfo) {
        super(preferencesStore, telephonyInfo);
    }

    @Override
    public Class<DataPolicyFilter> getFilterClass() {
        return DataPolicyFilter.class;
    }

    @Override
    public DataPolicyFilter fetchFilter(final FilterRequest request) {
        return request.getDataPolicyFilter();
    }
}
