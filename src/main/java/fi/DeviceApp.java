/*
 * Gson-mapped description of one installed app: name, version, package name, flags, three digests,
 * install time, installer, package features and target SDK. The SerializedName keys fix the JSON
 * field names, so renaming a Java field does not change the wire format. equals, hashCode and
 * toString all cover the same nine fields and leave out features and targetSdkVersion. packageName
 * must be non-null for equals and hashCode to work.
 */
package fi;

import com.google.gson.annotations.SerializedName;

import app.pkginfo.AppPackageInfo;

import java.util.Set;

public class DeviceApp {
    @SerializedName("name")
    private String name;

    @SerializedName("version")
    private String version;

    @SerializedName("packageName")
    private String packageName;

    @SerializedName("flags")
    private Set<String> flags;

    @SerializedName("md5")
    private String md5;

    @SerializedName("sha1")
    private String sha1;

    @SerializedName("sha256")
    private String sha256;

    /**
     * Boxed so that Gson can leave it null when the key is absent; the constructor takes a
     * primitive long, so objects built in code always carry a value.
     */
    @SerializedName("installationDateMs")
    private Long installationDateMs;

    @SerializedName("installedBy")
    private String installedBy;

    /**
     * Not part of equals, hashCode or toString, so two apps differing only here compare equal.
     */
    @SerializedName("features")
    private AppPackageInfo features;

    @SerializedName("targetSdkVersion")
    private Integer targetSdkVersion;

    /**
     * Stores the flags set by reference, so later changes to the caller's set also change this
     * object's equality and hash.
     */
    public DeviceApp(String name,
                     String version,
                     String packageName,
                     Set<String> flags,
                     String md5,
                     String sha1,
                     String sha256,
                     long installationDateMs,
                     String installedBy,
                     AppPackageInfo features,
                     Integer targetSdkVersion) {
        this.name = name;
        this.version = version;
        this.packageName = packageName;
        this.flags = flags;
        this.md5 = md5;
        this.sha1 = sha1;
        this.sha256 = sha256;
        this.installationDateMs = installationDateMs;
        this.installedBy = installedBy;
        this.features = features;
        this.targetSdkVersion = targetSdkVersion;
    }

    public String getMd5() {
        return md5;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getSha1() {
        return sha1;
    }

    public String getSha256() {
        return sha256;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same class, so an instance of a subclass never equals a DeviceApp.
        if (o == null || getClass() != o.getClass()) return false;

        DeviceApp deviceApp = (DeviceApp) o;

        if (name != null ? !name.equals(deviceApp.name) : deviceApp.name != null) return false;
        if (version != null ? !version.equals(deviceApp.version) : deviceApp.version != null) return false;
        // Unlike the other fields, packageName is dereferenced without a null check.
        if (!packageName.equals(deviceApp.packageName)) return false;
        if (flags != null ? !flags.equals(deviceApp.flags) : deviceApp.flags != null) return false;
        if (md5 != null ? !md5.equals(deviceApp.md5) : deviceApp.md5 != null) return false;
        if (sha1 != null ? !sha1.equals(deviceApp.sha1) : deviceApp.sha1 != null) return false;
        if (sha256 != null ? !sha256.equals(deviceApp.sha256) : deviceApp.sha256 != null) return false;
        if (installedBy != null ? !installedBy.equals(deviceApp.installedBy) : deviceApp.installedBy != null)
            return false;
        return installationDateMs != null ? installationDateMs.equals(deviceApp.installationDateMs) : deviceApp.installationDateMs == null;
    }

    @Override
    public int hashCode() {
        // Folds the same fields as equals with the factor 31, using 0 for null, so equal objects
        // always get equal hashes.
        int result = name != null ? name.hashCode() : 0;
        result = 31 * result + (version != null ? version.hashCode() : 0);
        result = 31 * result + packageName.hashCode();
        result = 31 * result + (flags != null ? flags.hashCode() : 0);
        result = 31 * result + (md5 != null ? md5.hashCode() : 0);
        result = 31 * result + (sha1 != null ? sha1.hashCode() : 0);
        result = 31 * result + (sha256 != null ? sha256.hashCode() : 0);
        result = 31 * result + (installationDateMs != null ? installationDateMs.hashCode() : 0);
        result = 31 * result + (installedBy != null ? installedBy.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DeviceApp{" +
                "name='" + name + '\'' +
                ", version='" + version + '\'' +
                ", packageName='" + packageName + '\'' +
                ", flags=" + flags +
                ", md5='" + md5 + '\'' +
                ", sha1='" + sha1 + '\'' +
                ", sha256='" + sha256 + '\'' +
                ", installationDateMs=" + installationDateMs +
                ", installedBy='" + installedBy + '\'' +
                '}';
    }
}
