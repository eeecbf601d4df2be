package resources;

import com.galnovel.android.R;

/**
 * String resource ids of the launch and init screens' messages.
 */
public final class Strings {
  public static int deviceAdminLocked = R.string.device_admin_locked;
  public static int mdmConfigEmpty = R.string.mdm_config_empty;
  public static int initProgressTitle = R.string.init_progress_title;
  public static int initStatus = R.string.init_status;
  public static int longRequestStatus = R.string.long_request_status;
}
