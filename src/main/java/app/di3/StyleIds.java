/*
 * Collects resource ids as public, non-final static ints. The fields with hexadecimal suffixes are
 * fixed literal style ids. Every field from allowedLabel on is read from R.string of the generated
 * R class when this class initializes, so those are string ids despite the class name. They must
 * be resolved as strings, for example through getString, and never applied as styles. Any code can
 * reassign any field, and every reader sees the new value.
 */
package app.di3;

public final class StyleIds {
    /**
     * These literals do not follow the R class, so regenerated resource ids leave them as they
     * are; the R-backed fields further down do follow it.
     */
    public static int style_7f130271 = 2131952241;
    public static int style_7f130272 = 2131952242;
    public static int style_7f13035d = 2131952477;
    public static int style_7f13035f = 2131952479;
    public static int style_7f130360 = 2131952480;
    public static int style_7f130362 = 2131952482;
    /**
     * The literal block is not in numeric order, because this run of lower values comes after
     * higher ones. Pick an id by its field name, never by its position.
     */
    public static int style_7f1300d4 = 2131951828;
    public static int style_7f1300d5 = 2131951829;
    public static int style_7f1300d6 = 2131951830;
    public static int style_7f1300d7 = 2131951831;
    public static int style_7f1300d8 = 2131951832;
    public static int style_7f1300db = 2131951835;
    public static int style_7f1300dc = 2131951836;
    public static int style_7f1300dd = 2131951837;
    public static int style_7f1300de = 2131951838;
    public static int style_7f1300e0 = 2131951840;
    public static int style_7f1300e1 = 2131951841;
    public static int style_7f1300e2 = 2131951842;
    public static int style_7f1300e5 = 2131951845;
    public static int style_7f1300e6 = 2131951846;
    public static int style_7f1300e7 = 2131951847;
    public static int style_7f1300e8 = 2131951848;
    public static int style_7f1300e9 = 2131951849;
    public static int style_7f130166 = 2131951974;
    public static int style_7f1301a9 = 2131952041;
    public static int style_7f1301aa = 2131952042;
    public static int style_7f1301b5 = 2131952053;
    public static int style_7f1301b6 = 2131952054;
    public static int style_7f1301b7 = 2131952055;
    public static int style_7f13026d = 2131952237;
    public static int style_7f13026e = 2131952238;
    public static int style_7f130270 = 2131952240;
    /** The labels of the allowance states and usage periods. */
    public static int allowedLabel = com.galnovel.android.R.string.allowed_label;
    /**
     * Like every R-backed field here, this one keeps the value it got at class initialization
     * unless some code assigns it, because none of the fields is final.
     */
    public static int disallowedLabel = com.galnovel.android.R.string.disallowed_label;
    public static int disallowedWhenCappedLabel = com.galnovel.android.R.string.disallowed_when_capped_label;
    public static int monthlyLabel = com.galnovel.android.R.string.monthly_label;
    public static int dailyLabel = com.galnovel.android.R.string.daily_label;
    public static int thisPeriodLabel = com.galnovel.android.R.string.this_period_label;
    /** The data plan texts of the usage summaries. */
    public static int notAvailableLabel = com.galnovel.android.R.string.not_available_label;
    public static int unlimitedLabel = com.galnovel.android.R.string.unlimited_label;
    public static int roamingPolicyLabel = com.galnovel.android.R.string.roaming_policy_label;
    public static int homePolicyLabel = com.galnovel.android.R.string.home_policy_label;
    /** The texts of the data policy screen and the usage lists. */
    public static int allocationFormat = com.galnovel.android.R.string.allocation_format;
    /**
     * The scope, limit and title strings are separate ids, and each is read on its own from the R
     * class.
     */
    public static int defaultScopeLabel = com.galnovel.android.R.string.default_scope_label;
    public static int limitLabel = com.galnovel.android.R.string.limit_label;
    public static int moreItemsFormat = com.galnovel.android.R.string.more_items_format;
    public static int noLimitLabel = com.galnovel.android.R.string.no_limit_label;
    public static int overageScopeLabel = com.galnovel.android.R.string.overage_scope_label;
    public static int policyTitle = com.galnovel.android.R.string.policy_title;
    public static int roamingPolicyTitle = com.galnovel.android.R.string.roaming_policy_title;
    public static int rulesCountFormat = com.galnovel.android.R.string.rules_count_format;
    public static int usageWithPercent = com.galnovel.android.R.string.usage_with_percent;
}
