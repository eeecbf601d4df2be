package notification3

import cb.c_2

/**
 * Full content of a notification; each bodySections entry is a titled block.
 */
data class Detail(
    @c_2("notificationGroupName") val notificationGroupName: String,
    @c_2("headline") val headline: String,
    @c_2("bodySections") val bodySections: List<BodySection>,
    @c_2("iconUrl") val iconUrl: String
)
