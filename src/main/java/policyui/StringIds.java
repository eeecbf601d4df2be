package policyui;

// String resource ids of the policy detail list.
public final class StringIds {
    public static int policyDetailItemFormat = com.galnovel.android.R.string.policy_detail_item_format;
}
