/*
 * Gson-mapped title and content pair; either may be absent.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class BodySection(
    @field:SerializedName("title") val title: String?,
    @field:SerializedName("content") val content: String?
)
