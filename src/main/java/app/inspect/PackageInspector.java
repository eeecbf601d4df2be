/*
 * Collects a package's component names, permissions and signing-certificate hashes into an
 * AppPackageInfo. inspect calls six list helpers, and then asks the SignatureSource for the
 * signatures. Each helper queries the PackageInfoRetriever with its own flag value and reads one
 * array from the result. Every helper returns an unmodifiable list, empty when the package is not
 * found or the array is null, so callers cannot tell a missing package from one with no such
 * entries.
 */
package app.inspect;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ServiceInfo;
import android.content.pm.Signature;

import app.pkginfo.AppPackageInfo;
import g00.h_2;
import h10.a_2;
import packageinfo.PackageInfoRetriever;
import packageinfo.SignatureSource;

import java.io.ByteArrayInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class PackageInspector {
    private final PackageInfoRetriever packageManager;
    private final SignatureSource signatureSource;

    PackageInspector(PackageInfoRetriever packageInfoRetriever, SignatureSource signatureSource2) {
        this.packageManager = packageInfoRetriever;
        this.signatureSource = signatureSource2;
    }

    private List<String> getActivityNames(String str) {
        ActivityInfo[] activityInfoArr;
        // Every helper fetches the package on its own, so inspect makes six retriever calls for
        // one package, two of them with the same value 4096.
        PackageInfo packageInfo = getPackageInfo(str, 1);
        if (packageInfo == null || (activityInfoArr = packageInfo.activities) == null) {
            return Collections.emptyList();
        }
        // Names are copied in array order, and the copy is wrapped so callers cannot change it.
        List<String> arrayList = new LinkedList<>();
        for (ActivityInfo activityInfo : activityInfoArr) {
            arrayList.add(activityInfo.name);
        }
        return Collections.unmodifiableList(arrayList);
    }

    private PackageInfo getPackageInfo(String str, int i) {
        return this.packageManager.getPackageInfoWithRetry(str, i);
    }

    private List<String> getPermissionNames(String str) {
        PermissionInfo[] permissionInfoArr;
        PackageInfo packageInfo = getPackageInfo(str, 4096);
        if (packageInfo == null || (permissionInfoArr = packageInfo.permissions) == null) {
            return Collections.emptyList();
        }
        List<String> arrayList = new LinkedList<>();
        for (PermissionInfo permissionInfo : permissionInfoArr) {
            arrayList.add(permissionInfo.name);
        }
        return Collections.unmodifiableList(arrayList);
    }

    private List<String> getProviderNames(String str) {
        ProviderInfo[] providerInfoArr;
        PackageInfo packageInfo = getPackageInfo(str, 8);
        if (packageInfo == null || (providerInfoArr = packageInfo.providers) == null) {
            return Collections.emptyList();
        }
        List<String> arrayList = new LinkedList<>();
        for (ProviderInfo providerInfo : providerInfoArr) {
            arrayList.add(providerInfo.name);
        }
        return Collections.unmodifiableList(arrayList);
    }

    private List<String> getRequestedPermissions(String str) {
        String[] strArr;
        PackageInfo packageInfo = getPackageInfo(str, 4096);
        if (packageInfo == null || (strArr = packageInfo.requestedPermissions) == null) {
            return Collections.emptyList();
        }
        // Unlike the other helpers, this one goes through Lists, which throws NullPointerException
        // if any requested permission entry is null.
        return Lists.toUnmodifiableList(strArr);
    }

    private List<String> getServiceNames(String str) {
        ServiceInfo[] serviceInfoArr;
        PackageInfo packageInfo = getPackageInfo(str, 4);
        if (packageInfo == null || (serviceInfoArr = packageInfo.services) == null) {
            return Collections.emptyList();
        }
        List<String> arrayList = new LinkedList<>();
        for (ServiceInfo serviceInfo : serviceInfoArr) {
            arrayList.add(serviceInfo.name);
        }
        return Collections.unmodifiableList(arrayList);
    }

    // SHA-1 of the signing certificate, or null if it cannot be parsed.
    private String computeSha1(Signature signature, String str) {
        String str2;
        // The signature bytes are parsed as an X.509 certificate. The SHA-1 is then taken over the
        // certificate's encoded form and turned into a string through h_2.B(...).u().
        ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(signature.toByteArray());
        try {
            CertificateFactory instance = CertificateFactory.getInstance("X509");
            str2 = h_2.B(MessageDigest.getInstance("SHA-1").digest(((X509Certificate) instance.generateCertificate(byteArrayInputStream)).getEncoded())).u();
        } catch (CertificateException | NoSuchAlgorithmException e) {
            // Parse or algorithm failures are logged with the package name and give null, which
            // getSignatureHashes filters out.
            a_2.h(e, "an exception occurred when retrieving signature of %s", str);
            str2 = null;
        }
        return str2;
    }

    private String signatureHash(String str, Signature signature) {
        return computeSha1(signature, str);
    }

    /**
     * The component and permission lists come back empty for an unknown package; the signature
     * list depends on what SignatureSource returns.
     */
    public AppPackageInfo inspect(String str) {
        AppPackageInfo appPackageInfo = new AppPackageInfo();
        appPackageInfo.setActivities(getActivityNames(str));
        appPackageInfo.setPermissions(getPermissionNames(str));
        appPackageInfo.setProviders(getProviderNames(str));
        appPackageInfo.setReceivers(getReceiverNames(str));
        appPackageInfo.setRequestedPermissions(getRequestedPermissions(str));
        appPackageInfo.setServices(getServiceNames(str));
        appPackageInfo.setSignatures(getSignatureHashes(str));
        return appPackageInfo;
    }

    /**
     * Receivers are read from an ActivityInfo array like activities, but with a different query
     * flag.
     */
    public List<String> getReceiverNames(String str) {
        ActivityInfo[] activityInfoArr;
        PackageInfo packageInfo = getPackageInfo(str, 2);
        if (packageInfo == null || (activityInfoArr = packageInfo.receivers) == null) {
            return Collections.emptyList();
        }
        List<String> arrayList = new LinkedList<>();
        for (ActivityInfo activityInfo : activityInfoArr) {
            arrayList.add(activityInfo.name);
        }
        return Collections.unmodifiableList(arrayList);
    }

    List<String> getSignatureHashes(String str) {
        // A signature whose certificate cannot be parsed is dropped, so the result may be shorter
        // than the source's list: three signatures with one bad certificate give two hashes, in
        // source order.
        return Collections.unmodifiableList(this.signatureSource.getSignatures(str).stream().map(signature -> signatureHash(str, signature)).filter(Objects::nonNull).collect(Collectors.toList()));
    }
}
