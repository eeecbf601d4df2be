/*
 * Exposes string resource IDs from R as public static, non-final int fields. Numbered entries come
 * first, followed by entries named after their resource: auth errors, enrollment links, form
 * validation, QR activation and deactivation messages. Callers read these fields by name, and a
 * reassignment anywhere changes what every later reader gets.
 */
package app.config3;

public final class StringIds {
    /**
     * The names stringId1 to stringId34 carry no meaning, so the R.string name on each right-hand
     * side is what identifies the text.
     */
    public static int stringId1 = R.string.dcm_debug_custom_app_status_update_type_title;

    public static int stringId2 = R.string.dcm_data_hint;

    public static int stringId3 = R.string.dcm_map_data_reason;

    public static int stringId4 = R.string.dcm_debug_notification_action_title;

    public static int stringId5 = R.string.dcm_proxy_type;

    public static int stringId6 = R.string.dcm_proxy_type_label;

    public static int stringId7 = R.string.dcm_map_data_type;

    public static int stringId8 = R.string.dcm_share_app_list_failed;

    /**
     * stringId9 to stringId11 form the permission dialog set, in this order: a negative label, a
     * permanently-declined message and a positive label.
     */
    public static int stringId9 = R.string.dcm_dialog_permission_negative;

    public static int stringId10 = R.string.dcm_dialog_permanently_declined_message;

    public static int stringId11 = R.string.dcm_dialog_permission_positive;

    /**
     * stringId12 to stringId17 cover the dialogs for unavailable protection and battery options,
     * including the dismiss and open-settings buttons.
     */
    public static int stringId12 = R.string.dcm_dialog_protection_not_available_open_settings;

    public static int stringId13 = R.string.dcm_button_dismiss;

    public static int stringId14 = R.string.dcm_button_open_settings;

    public static int stringId15 = R.string.dcm_dialog_unknown_supported_battery_option_title;

    public static int stringId16 = R.string.dcm_dialog_optimized_message;

    public static int stringId17 = R.string.dcm_dialog_battery_emui_negative;

    /**
     * This value is a literal integer rather than an R.string field, so it stays fixed whatever
     * the generated R class holds.
     */
    public static int stringId18 = 2131951707;

    /**
     * stringId19 to stringId21 are the message, positive button and negative button of the
     * log-disable confirmation.
     */
    public static int stringId19 = R.string.dcm_log_disable_confirmation_message;

    public static int stringId20 = R.string.dcm_log_disable_confirmation_positive;

    public static int stringId21 = R.string.dcm_log_disable_confirmation_negative;

    public static int stringId22 = R.string.dcm_empty_traffic_log;

    public static int stringId23 = R.string.dcm_log_share_permission_disabled;

    /**
     * stringId24 to stringId31 are eight permission status labels, from permitted to denied,
     * including three not-available variants.
     */
    public static int stringId24 = R.string.dcm_permissions_status_permitted;

    public static int stringId25 = R.string.dcm_permissions_status_ignored;

    public static int stringId26 = R.string.dcm_permissions_status_usage_stats_not_available;

    public static int stringId27 = R.string.dcm_permissions_status_notification_listener_not_available;

    public static int stringId28 = R.string.dcm_permissions_status_background_data_usage_not_available;

    public static int stringId29 = R.string.dcm_permissions_status_not_granted;

    public static int stringId30 = R.string.dcm_permissions_status_not_required;

    public static int stringId31 = R.string.dcm_permissions_status_denied;

    public static int stringId32 = R.string.dcm_bypass_applications_menu;

    public static int stringId33 = R.string.disable_protection;

    public static int stringId34 = R.string.enable_protection;

    /**
     * From here on, each field is named after its resource in snake or camel case, with the single
     * exception of C.
     */
    public static int auth_error_cert_pinning_violation = R.string.auth_error_cert_pinning_violation;

    public static int auth_error_data_missing = R.string.auth_error_data_missing;

    public static int auth_error_forbidden = R.string.auth_error_forbidden;

    public static int auth_error_gone = R.string.auth_error_gone;

    public static int auth_error_missing_activation = R.string.auth_error_missing_activation;

    public static int auth_error_missing_details = R.string.auth_error_missing_details;

    public static int auth_error_no_connection = R.string.auth_error_no_connection;

    public static int auth_error_serverside = R.string.auth_error_serverside;

    public static int auth_error_unknown = R.string.auth_error_unknown;

    public static int auth_error_unknown_reason = R.string.auth_error_unknown_reason;

    public static int auth_error_variable = R.string.auth_error_variable;

    public static int enrollment_link_environment_mismatch = R.string.enrollment_link_environment_mismatch;

    public static int enrollment_link_wrong_format = R.string.enrollment_link_wrong_format;

    public static int enrollmentLinkText = R.string.enrollment_link_text;

    public static int fullNameError = R.string.full_name_error;

    public static int emailRequiredError = R.string.email_required_error;

    public static int emailFormatError = R.string.email_format_error;

    public static int passcodeError = R.string.passcode_error;

    /**
     * C holds the heading string for field errors.
     */
    public static int C = R.string.field_errors_heading;

    /**
     * These are the three QR activation messages: invalid code, no settings, and the camera
     * permission error.
     */
    public static int activateQrCodeErrorInvalid = R.string.activate_qr_code_error_invalid;

    public static int activateQrCodeNoSettings = R.string.activate_qr_code_no_settings;

    public static int activateQrCodePermissionErrorText = R.string.activate_qr_code_permission_error_text;

    public static int openSettings = R.string.open_settings;

    public static int errorMissingCamera = R.string.error_missing_camera;

    public static int deactivationNotificationTitle = R.string.deactivation_notification_title;

    public static int deactivationNotificationText = R.string.deactivation_notification_text;

    public static int deauthMessage = R.string.deauth_message;
}
