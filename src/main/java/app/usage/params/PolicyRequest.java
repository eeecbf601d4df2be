/*
 * Bundles a resolved policy, a filter, a category name and a categories flag for Gson, and each
 * field is written under the key in its @SerializedName. The shorter constructors chain into the
 * four-argument one, leaving policy and category null and the flag true.
 */
package app.usage.params;

import com.galnovel.dcm.datapolicy.data.api.model.ResolvedPolicy;
import com.galnovel.dcm.filter.data.Filter;
import com.galnovel.dcm.usage.data.UsageFilter;
import com.google.gson.annotations.SerializedName;

public class PolicyRequest {
    @SerializedName("categoryName")
    private final String categoryName;
    @SerializedName("filter")
    private final Filter filter;
    @SerializedName("requestCategories")
    private final boolean requestCategories;
    @SerializedName("resolvedPolicy")
    private ResolvedPolicy resolvedPolicy;

    public PolicyRequest() {
        this(new UsageFilter());
    }

    /**
     * No argument is checked, so any field may end up null.
     */
    public PolicyRequest(ResolvedPolicy resolvedPolicy, Filter filter, String categoryName, boolean requestCategories) {
        this.resolvedPolicy = resolvedPolicy;
        this.filter = filter;
        this.categoryName = categoryName;
        this.requestCategories = requestCategories;
    }

    /**
     * With Gson's default settings, the null policy and category are left out of the serialized
     * JSON.
     */
    public PolicyRequest(Filter filter) {
        this(null, filter, null, true);
    }

    public String getCategoryName() {
        return this.categoryName;
    }

    public Filter getFilter() {
        return this.filter;
    }

    public ResolvedPolicy getResolvedPolicy() {
        return this.resolvedPolicy;
    }

    public boolean isRequestCategories() {
        return this.requestCategories;
    }
}
