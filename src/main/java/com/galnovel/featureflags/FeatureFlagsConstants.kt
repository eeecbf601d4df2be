/*
 * Loads a native library when the companion object initializes, then reads the production mobile
 * key from it into mobileKey once.
 */
package com.galnovel.featureflags

import com.galnovel.featureflags.log.Feature
import logging.FeatureLogger

class FeatureFlagsConstants {

    companion object {
        val mobileKey: String

        init {
            // Both catches log under FF_LD and yield false; UnsatisfiedLinkError needs its own
            // catch because it is an Error, not a RuntimeException.
            val loaded = try {
                System.loadLibrary("keys_feature_flags")
                true
            } catch (e: RuntimeException) {
                FeatureLogger.e(Feature.FF_LD, e, "library not found")
                false
            } catch (e: UnsatisfiedLinkError) {
                FeatureLogger.e(Feature.FF_LD, e, "library not found")
                false
            }
            // Without the native library the key falls back to an empty string.
            mobileKey = if (loaded) FeatureFlagsConstants().getLaunchDarklyMobileKeyProd() else ""
        }
    }

    external fun getLaunchDarklyMobileKeyProd(): String
}
