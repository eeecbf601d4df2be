package notification3

import cb.c_2

/**
 * One titled block of text within Detail.bodySections.
 */
data class BodySection(
    @c_2("title") val title: String,
    @c_2("content") val content: String
)
