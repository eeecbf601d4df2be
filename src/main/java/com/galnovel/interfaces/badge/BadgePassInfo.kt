package com.galnovel.interfaces.badge

import androidx.annotation.Keep

/**
 * BadgePassInfo holds the data from badge needed for activation.
 *
 * @property mobileKeys serialized mobile keys.
 * @property endpointInfo serialized endpoint info data.
 */
@Keep
data class BadgePassInfo (
        val mobileKeys: String,
        val endpointInfo: String
)
