/*
 * Groups the string ids that notification code reads. Each of five channels (threats, data
 * policies, errors, foreground and VPN) has an id, a name and a description. After them come a
 * title and a content text for each mix of running services shown in the foreground notification.
 */
package resources;

import com.galnovel.android.R;

/**
 * String resource ids of the notification channels and the foreground service notification.
 */
public final class NotificationStrings {
  /**
   * Each channel's id comes from a string resource, read the same way as its name and description.
   */
  public static int threats_channel_id = R.string.threats_channel_id;
  public static int notification_channel_name_threats = R.string.notification_channel_name_threats;
  public static int notification_channel_description_threats = R.string.notification_channel_description_threats;
  public static int data_policy_channel_id = R.string.data_policy_channel_id;
  public static int notification_channel_name_data_policies = R.string.notification_channel_name_data_policies;
  public static int notification_channel_description_data_policies = R.string.notification_channel_description_data_policies;
  public static int error_channel_id = R.string.error_channel_id;
  public static int notification_channel_name_errors = R.string.notification_channel_name_errors;
  public static int notification_channel_description_errors = R.string.notification_channel_description_errors;
  public static int foreground_channel_id = R.string.foreground_channel_id;
  public static int notification_channel_name_foreground = R.string.notification_channel_name_foreground;
  public static int notification_channel_description_foreground = R.string.notification_channel_description_foreground;
  public static int vpn_channel_id = R.string.vpn_channel_id;
  public static int notification_channel_name_vpn = R.string.notification_channel_name_vpn;
  public static int notification_channel_description_vpn = R.string.notification_channel_description_vpn;
  /**
   * The seven titles cover all services, data management with secure, access with data management,
   * access with secure, access alone, data management alone, and a default.
   */
  public static int titleAllServices = R.string.foreground_title_all_services;
  public static int titleDataManagementSecure = R.string.foreground_title_data_management_secure;
  public static int titleAccessDataManagement = R.string.foreground_title_access_data_management;
  public static int titleAccessSecure = R.string.foreground_title_access_secure;
  public static int titleAccess = R.string.foreground_title_access;
  public static int titleDataManagement = R.string.foreground_title_data_management;
  public static int titleDefault = R.string.foreground_title_default;
  /**
   * The content ids follow the same seven cases in the same order as the titles, so each title has
   * a matching content text.
   */
  public static int contentAllServices = R.string.foreground_content_all_services;
  public static int contentDataManagementSecure = R.string.foreground_content_data_management_secure;
  public static int contentAccessDataManagement = R.string.foreground_content_access_data_management;
  public static int contentAccessSecure = R.string.foreground_content_access_secure;
  public static int contentAccess = R.string.foreground_content_access;
  public static int contentDataManagement = R.string.foreground_content_data_management;
  public static int contentDefault = R.string.foreground_content_default;
}
