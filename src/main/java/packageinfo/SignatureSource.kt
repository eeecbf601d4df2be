/*
 * Abstraction for obtaining a package's signing certificates by package name.
 */
package packageinfo

import android.content.pm.Signature

interface SignatureSource {
    fun getSignatures(packageName: String?): List<Signature>
}
