/*
 * Holds static string ids in three groups. The sign-in errors cover an unsupported authentication,
 * Google connection and common errors, a failure with detail, a missing Okta org URL and a generic
 * error.
 */
package resources;

import com.galnovel.android.R;

/**
 * String resource ids of the sign-in messages and the notification timelines' messages. The fields are not final, so the compiler does not
 * inline them.
 */
public final class StringResources {
    public static int unsupportedAuthentication = R.string.unsupported_authentication;

    public static int google_connection_error = R.string.google_connection_error;

    public static int google_common_error = R.string.google_common_error;

    public static int failedWithDetail = R.string.failed_with_detail;

    public static int ORG_URL_REQUIRED = R.string.okta_org_url_required;

    public static int GENERIC_ERROR = R.string.generic_error;
    /**
     * The debug ids give text for an unset value, the on and off states, and a value format.
     */
    public static int notSet = R.string.debug_not_set;
    public static int stateOn = R.string.debug_state_on;
    public static int stateOff = R.string.debug_state_off;
    public static int valueFormat = R.string.debug_value_format;
    /**
     * The notification ids cover a missing detail, a failed archive and unarchive, and the three
     * timeline section headers: action required, threats and secured.
     */
    public static int missingDetailError = R.string.notifications_missing_detail;
    public static int archiveError = R.string.notifications_archive_failed;
    public static int unarchiveError = R.string.notifications_unarchive_failed;
    public static int timelineActionRequiredHeader = R.string.timeline_action_required;
    public static int timelineThreatHeader = R.string.timeline_threats;
    public static int timelineSecuredHeader = R.string.timeline_secured;
}
