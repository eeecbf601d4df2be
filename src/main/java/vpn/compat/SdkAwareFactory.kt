/*
 * Picks which random source the factory creates, based on the platform SDK level read by
 * reflection.
 */
package vpn.compat

import app.util.random.RandomSource
import base.BaseFactory
import xy.ThreadLocalRandomSource

/**
 * Reads the platform SDK level reflectively; `null` when unavailable or not positive.
 */
private object SdkIntHolder {
    val sdkInt: Int? =
        runCatching {
            val versionClass = Class.forName("android.os.Build\$VERSION")
            versionClass.getField("SDK_INT").get(null) as? Int
        }.getOrNull()?.takeIf { it > 0 }
}

internal open class SdkAwareFactory : BaseFactory() {
    private fun isSdkAtLeast(target: Int): Boolean {
        // An unknown SDK level counts as new enough. If reflection fails, the
        // ThreadLocalRandomSource branch is taken.
        val sdk = SdkIntHolder.sdkInt ?: return true
        return sdk >= target
    }

    override fun createRandomSource(): RandomSource {
        // For example, SDK 33 falls back to the base factory, while SDK 34 or higher gets
        // ThreadLocalRandomSource.
        return if (isSdkAtLeast(34)) {
            ThreadLocalRandomSource()
        } else {
            super.createRandomSource()
        }
    }
}
