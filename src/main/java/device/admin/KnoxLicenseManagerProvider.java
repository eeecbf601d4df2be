/*
 * Supplies the Knox enterprise license manager for a Context from KnoxManagerModule.INSTANCE,
 * passing it through Decorators.checkNotNull.
 */
package device.admin;

import android.content.Context;

import com.samsung.android.knox.license.KnoxEnterpriseLicenseManager;

import factory.Factory;
import preconditions.Decorators;

public final class KnoxLicenseManagerProvider implements Factory {
  
  public static KnoxEnterpriseLicenseManager getKnoxLicenseManager(final Context context) {
    return Decorators.checkNotNull(KnoxManagerModule.INSTANCE.provideKnoxLicenseManager(context));
  }

}
