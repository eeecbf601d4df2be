/*
 * Reads the app's label and version name from the Android Context and caches them on first use. A
 * lookup that yields null is not cached, so the next call tries again. Package lookup failures are
 * logged and turned into null.
 */
package app.info;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.category.DataCategory;
import app.logging.Logger;

public class AppInfoProvider {

	private String appLabel;
	private String appVersion;

	private final Context context;

	public AppInfoProvider(Context context) {
		this.context = context;
	}

	private String loadAppLabel() {
		String label = null;
		ApplicationInfo info = context.getApplicationInfo();
		// An app whose label is not a resource has labelRes 0, and the label stays null.
		if (info != null && info.labelRes > 0) {
			label = context.getString(info.labelRes);
		}
		return label;
	}

	private String loadVersionName() {
		String version = null;
		PackageInfo packageInfo = getPackageInfo();
		if (packageInfo != null) {
			version = packageInfo.versionName;
		}
		return version;
	}

	private PackageInfo getPackageInfo() {
		try {
			String packageName = context.getPackageName();
			PackageManager packageManager = context.getPackageManager();
			// Flags 0 asks for only the basic package information, which is enough for
			// versionName.
			return packageManager != null ? packageManager.getPackageInfo(packageName, 0) : null;
		} catch (PackageManager.NameNotFoundException e1) {
			Logger.assertionWithThrowable(DataCategory.APP_INFO, e1, "Package name not found while retrieving Acme app info");
		} catch (RuntimeException e2) {
			Logger.errorWithThrowable(DataCategory.APP_INFO, e2, "An unexpected exception has occurred while retrieving Acme app info");
		}
		return null;
	}

	/**
	 * A label "Foo" gives "FooAndroid"; with no label the result is "UnknownAndroid".
	 */
	public String getPlatformLabel() {
		if (appLabel == null) {
			appLabel = loadAppLabel();
		}
		String safeAppLabel = (appLabel != null) ? appLabel : "Unknown";
		return String.format("%sAndroid", safeAppLabel);
	}

	/**
	 * May return null when the package lookup failed or the package has no version name.
	 */
	public String getAppVersion() {
		if (appVersion == null) {
			appVersion = loadVersionName();
		}
		return appVersion;
	}

	public String getPackageName() {
		return context.getPackageName();
	}

}
