package resources;

import com.galnovel.android.R;

/**
 * String resource ids of the launch screen's messages.
 */
public final class Strings {
  public static int deviceAdminLocked = R.string.device_admin_locked;
  public static int mdmConfigEmpty = R.string.mdm_config_empty;
}
