package notification3

import cb.c_2

/**
 * Compact headline, body and icon, kept separately from the fuller Detail.
 */
data class Timeline(
    @c_2("headline") val headline: String,
    @c_2("body") val body: String,
    @c_2("iconUrl") val iconUrl: String
)
