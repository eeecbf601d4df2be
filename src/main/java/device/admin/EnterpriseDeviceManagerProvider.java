package device.admin;

import android.content.Context;

import com.samsung.android.knox.EnterpriseDeviceManager;

import factory.Factory;
import preconditions.Decorators;

public final class EnterpriseDeviceManagerProvider implements Factory {

  public static EnterpriseDeviceManager getEnterpriseDeviceManager(final Context context) {
    // Static entry point; the module builds the manager for the given context.
    return Decorators.checkNotNull(KnoxManagerModule.INSTANCE.provideEnterpriseDeviceManager(context));
  }

}
