/*
 * Collects static string ids that screens read by field name: a locked device admin, an empty
 * managed configuration, the init progress texts, an allow label, the Knox error pair and the VPN
 * priming sequence. The priming fields are grouped by stage, each with numbered chat bubbles, then
 * followed by titles, a subtitle and descriptions.
 */
package resources;

import com.galnovel.android.R;

/**
 * String resource ids of the launch and init screens' messages, the device admin screen's Knox
 * licence errors and the priming screens.
 */
public final class Strings {
  public static int deviceAdminLocked = R.string.device_admin_locked;
  public static int mdmConfigEmpty = R.string.mdm_config_empty;
  /**
   * Three progress texts: the init title, the init status and a status for a long request.
   */
  public static int initProgressTitle = R.string.init_progress_title;
  public static int initStatus = R.string.init_status;
  public static int longRequestStatus = R.string.long_request_status;
  public static int ALLOW = R.string.allow;
  /**
   * Despite their generic names, errorLabel and errorDescription are the Knox licence error's
   * label and description.
   */
  public static int errorLabel = R.string.knox_error_label;
  public static int errorDescription = R.string.knox_error_description;
  /**
   * Bubble counts by stage: start has three, access two, secure three, dcm two, mandatory three
   * and end four.
   */
  public static int vpn_priming_start_chat_bubble1 = R.string.vpn_priming_start_chat_bubble1;
  public static int vpn_priming_start_chat_bubble2 = R.string.vpn_priming_start_chat_bubble2;
  public static int vpn_priming_start_chat_bubble3 = R.string.vpn_priming_start_chat_bubble3;
  public static int vpn_priming_access_chat_bubble1 = R.string.vpn_priming_access_chat_bubble1;
  public static int vpn_priming_access_chat_bubble2 = R.string.vpn_priming_access_chat_bubble2;
  public static int vpn_priming_secure_chat_bubble1 = R.string.vpn_priming_secure_chat_bubble1;
  public static int vpn_priming_secure_chat_bubble2 = R.string.vpn_priming_secure_chat_bubble2;
  public static int vpn_priming_secure_chat_bubble3 = R.string.vpn_priming_secure_chat_bubble3;
  public static int vpn_priming_dcm_chat_bubble1 = R.string.vpn_priming_dcm_chat_bubble1;
  public static int vpn_priming_dcm_chat_bubble2 = R.string.vpn_priming_dcm_chat_bubble2;
  public static int vpn_priming_mandatory_chat_bubble1 = R.string.vpn_priming_mandatory_chat_bubble1;
  public static int vpn_priming_mandatory_chat_bubble2 = R.string.vpn_priming_mandatory_chat_bubble2;
  public static int vpn_priming_mandatory_chat_bubble3 = R.string.vpn_priming_mandatory_chat_bubble3;
  public static int vpn_priming_end_chat_bubble1 = R.string.vpn_priming_end_chat_bubble1;
  public static int vpn_priming_end_chat_bubble2 = R.string.vpn_priming_end_chat_bubble2;
  public static int vpn_priming_end_chat_bubble3 = R.string.vpn_priming_end_chat_bubble3;
  public static int vpn_priming_end_chat_bubble4 = R.string.vpn_priming_end_chat_bubble4;
  /**
   * There is one title for several capabilities and one each for secure, dcm and access, and one
   * subtitle shared by all of them.
   */
  public static int vpn_priming_multiple_capabilities_title = R.string.vpn_priming_multiple_capabilities_title;
  public static int vpn_priming_secure_title = R.string.vpn_priming_secure_title;
  public static int vpn_priming_dcm_title = R.string.vpn_priming_dcm_title;
  public static int vpn_priming_access_title = R.string.vpn_priming_access_title;
  public static int vpn_priming_subtitle = R.string.vpn_priming_subtitle;
  /**
   * Secure, dcm and access each have one description, and the general case has two.
   */
  public static int vpn_priming_secure_description1 = R.string.vpn_priming_secure_description1;
  public static int vpn_priming_dcm_description1 = R.string.vpn_priming_dcm_description1;
  public static int vpn_priming_access_description1 = R.string.vpn_priming_access_description1;
  public static int vpn_priming_general_description1 = R.string.vpn_priming_general_description1;
  public static int vpn_priming_general_description2 = R.string.vpn_priming_general_description2;
}
