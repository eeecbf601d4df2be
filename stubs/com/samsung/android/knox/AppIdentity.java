/* Stand-in for the Samsung Knox SDK's AppIdentity (a device SDK, not served): a package name. */
package com.samsung.android.knox;

public class AppIdentity {
    private String packageName;

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
