/*
 * Reads the app's managed restrictions from UserManager for the package that AppInfoProvider
 * names, drops entries whose string value is empty, and caches the resulting Bundle under one
 * fixed key. Each lookup goes through getRestrictionsConfig, so callers see values up to about two
 * seconds old unless invalidate clears the cache first. Single values are read by a
 * RestrictionKey's string key and come back as null, or as a caller's default, when missing.
 */
package app.restrictions2;

import android.os.Bundle;
import android.os.UserManager;

import app.info.AppInfoProvider;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;

import android.text.TextUtils;

import app.logging.Logger;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class RestrictionsManager {

    private final UserManager userManager;

    /**
     * Holds at most one entry, under the key "restrictions"; the loader ignores its key, so any
     * key would fetch the same Bundle.
     */
    private final LoadingCache<String, Bundle> restrictionsCache;
    private final AppInfoProvider userIdProvider;

    public RestrictionsManager(UserManager userManager, AppInfoProvider userIdProvider) {
        this.userManager = userManager;
        this.userIdProvider = userIdProvider;

        CacheLoader<String, Bundle> loader = new CacheLoader<String, Bundle>() {
            @Override
            public Bundle load(String key) {
                Logger.debug("loading in cache loader");
                return fetchRestrictions();
            }
        };
        // An entry expires 2000 ms after it is loaded, so the first read after that runs
        // fetchRestrictions again; the removal listener only logs.
        restrictionsCache  = CacheBuilder.newBuilder()
                .expireAfterWrite(2000L, TimeUnit.MILLISECONDS)
                .removalListener(notification -> onCacheRemoval(notification))
                .build(loader);
    }

    public String getAllowedApps() {
        return getRestriction(RestrictionKey.ALLOWED_APPS);
    }

    public String getDisallowedApps() {
        return getRestriction(RestrictionKey.DISALLOWED_APPS);
    }

    /**
     * Removes each key whose getString value is null or empty and returns the same Bundle it was
     * given. Bundle.getString yields null for non-string values, so those keys are dropped too. A
     * null Bundle comes back as null.
     */
    private static Bundle removeEmptyValues(Bundle extras) {
        if (extras != null) {
            Iterator<String> iter = extras.keySet().iterator();
            while (iter.hasNext()) {
                String key = iter.next();
                if (TextUtils.isEmpty(extras.getString(key))) {
                    iter.remove();
                    extras.remove(key);
                }
            }
        }

        return extras;
    }


    private static void onCacheRemoval(RemovalNotification notification) {
        Logger.debug("removing form cache");
    }

    /**
     * Maps each restriction to the string key it has in the restrictions Bundle; lookups use
     * getKey(), not the constant's name.
     */
    public enum RestrictionKey {
        PARENT_ID("parentId"),
        CUSTOMER_ID("customerId"),
        SECRET_KEY("secretKey"),
        API_KEY("apiKey"),
        EMAIL("email"),
        FIRST_NAME("firstName"),
        LAST_NAME("lastName"),
        ACTIVATION_TYPE("activationType"),
        DEVICE_MODE("deviceMode"),
        APN_NAME("apnName"),
        GROUP("group"),
        USER_ID("userId"),
        USER_NAME("userName"),
        EXTERNAL_ID("externalId"),
        ACTIVATION_PROFILE_URL("activationProfileUrl"),
        ALLOWED_APPS("allowedApplications"),
        DISALLOWED_APPS("disallowedApplications"),
        OKTA_ORG_URL("oktaOrgUrl");

        private final String key;

        RestrictionKey(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }


    /**
     * Reads through the cache, logs the formatted restrictions and returns their string form.
     */
    public String dumpRestrictions() {
        BundleFormatter config = getRestrictionsConfig();
        Logger.debug("Found restrictions:%s", config);
        return config.toString();
    }

    /**
     * May trigger a fresh fetch when the cached entry has expired. With Guava's LoadingCache,
     * getUnchecked rethrows a loader failure unchecked, and a null result from the loader throws
     * rather than being cached.
     */
    public BundleFormatter getRestrictionsConfig() {
        Bundle bundle = restrictionsCache.getUnchecked("restrictions");
        return new BundleFormatter(bundle);
    }

    public String getRestriction(RestrictionKey key) {
        return getRestrictionOrDefault(key, null);
    }

    /**
     * Bundle.getString returns defaultValue when the key is absent or holds null, and empty
     * strings have already been removed at load time.
     */
    public String getRestrictionOrDefault(RestrictionKey key, String defaultValue) {
        return getRestrictionsConfig().getExtras().getString(key.getKey(), defaultValue);
    }


    /**
     * Calling this directly skips the cache and queries UserManager each time.
     */
    public Bundle fetchRestrictions() {
        String packageName = userIdProvider.getPackageName();
        return removeEmptyValues(userManager.getApplicationRestrictions(packageName));
    }

    /**
     * Drops the cached Bundle so the next read fetches current restrictions at once instead of
     * waiting for the two-second expiry.
     */
    public void invalidate() {
        restrictionsCache.invalidateAll();
    }
}
