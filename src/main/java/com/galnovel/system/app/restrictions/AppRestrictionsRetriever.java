/*
 * Reads this app's restrictions from UserManager for the user handle supplied by AppInfoProvider
 * and strips blank entries. It holds the resulting Bundle in a Guava LoadingCache whose removal
 * listener only logs. Each accessor goes through loadRestrictions and reads one string value by
 * its Restriction key. The loader ignores its key, so the single "restrictions" key used by
 * loadRestrictions always maps to the current user's restrictions.
 */
package com.galnovel.system.app.restrictions;

import android.os.Bundle;
import android.os.UserManager;

import com.google.common.base.Strings;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.cache.RemovalNotification;

import appinfo.AppInfoProvider;
import logging.Logger2;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class AppRestrictionsRetriever {

    private final UserManager userManager;
    private final AppInfoProvider userHandleProvider;
    private final LoadingCache<String, Bundle> restrictionsCache;

    public AppRestrictionsRetriever(UserManager userManager,
                                    AppInfoProvider appInfoProvider) {
        this.userManager = userManager;
        this.userHandleProvider = appInfoProvider;
        // The key passed to load is unused; each load queries UserManager again.
        CacheLoader<String, Bundle> loader = new CacheLoader<String, Bundle>() {
            @Override
            public Bundle load(String key) {
                Logger2.d("loading in cache loader");
                return loadApplicationRestrictions();
            }
        };
        this.restrictionsCache = CacheBuilder.newBuilder()
                .e(2000, TimeUnit.MILLISECONDS)
                .removalListener(AppRestrictionsRetriever::onCacheRemoval)
                .build(loader);
    }

    /**
     * Mutates and returns the same Bundle; a null Bundle is returned as null. Bundle.getString
     * also returns null for values that aren't Strings, so non-string restrictions are dropped
     * along with empty ones.
     */
    private static Bundle removeBlankEntries(Bundle bundle) {
        if (bundle != null) {
            for (Iterator<String> iterator = bundle.keySet().iterator(); iterator.hasNext(); ) {
                String stringKey = iterator.next();
                // remove any entry whose string value is null or empty
                if (Strings.isNullOrEmpty(bundle.getString(stringKey))) {
                    iterator.remove();
                    // remove the key from internal data structure
                    bundle.remove(stringKey);
                }
            }
        }
        return bundle;
    }

    /**
     * Only logs; removal triggers no reload or cleanup.
     */
    private static void onCacheRemoval(RemovalNotification notification) {
        Logger2.d("removing form cache");
    }

    /**
     * Returns the value of the allowed apps restriction.
     */
    public String getAllowedApps() {
        return getRestriction(Restriction.ALLOWED_APPS);
    }

    /**
     * Returns the value of the disallowed apps restriction.
     */
    public String getDisallowedApps() {
        return getRestriction(Restriction.DISALLOWED_APPS);
    }

    public String describeRestrictions() {
        AppRestrictions restrictions = loadRestrictions();
        Logger2.d("Found restrictions:%s", restrictions);
        return restrictions.toString();
    }

    public AppRestrictions loadRestrictions() {
        return new AppRestrictions(restrictionsCache.b("restrictions"));
    }

    public String getRestriction(Restriction restriction) {
        return getRestrictionOrDefault(restriction, null);
    }

    /**
     * Because blank values are stripped before caching, an empty value behaves like a missing key.
     * If "email" is set to "", the entry is removed and defaultValue is returned.
     */
    public String getRestrictionOrDefault(Restriction restriction, String defaultValue) {
        return loadRestrictions().getBundle().getString(restriction.getKey(), defaultValue);
    }

    /**
     * This public method reads UserManager directly and bypasses the cache; the cache loader calls
     * it as well.
     */
    public Bundle loadApplicationRestrictions() {
        // Either blank value or null means the key needs to be removed.
        Bundle bundle = userManager.getApplicationRestrictions(userHandleProvider.getUserHandle());
        return removeBlankEntries(bundle);
    }

    public void invalidateCache() {
        restrictionsCache.a();
    }

    /**
     * Each key must match the key name used in the restrictions Bundle exactly, since lookups use
     * getString(getKey()).
     */
    public enum Restriction {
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

        Restriction(String key) {
            this.key = key;
        }

        public String getKey() {
            return key;
        }
    }

}
