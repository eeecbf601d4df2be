/*
 * Reads an installed package's signing certificates through the retrying lookup. It returns an
 * empty list when the package is null, missing after retries, or has no signing info.
 */
package packageinfo

import android.content.pm.PackageManager
import android.content.pm.Signature

class PackageSignatureReader(
    private val packageManager: PackageManager,
    private val packageInfoRetriever: PackageInfoRetriever
) : SignatureSource {
    override fun getSignatures(packageName: String?): List<Signature> {
        val packageInfo = packageInfoRetriever.getPackageInfoWithRetry(packageName, PackageManager.GET_SIGNING_CERTIFICATES)
        
        return if (packageInfo?.signingInfo == null) {
            emptyList()
        } else if (packageInfo.signingInfo.hasMultipleSigners()) {
            packageInfo.signingInfo.apkContentsSigners?.toList() ?: emptyList()
        } else {
            packageInfo.signingInfo.signingCertificateHistory?.toList() ?: emptyList()
        }
    }
}
