/*
 * Gson fills iconUrl from the JSON path key; title stays private.
 */
package app.inbox.model

import com.google.gson.annotations.SerializedName

data class Icon(
    @field:SerializedName("path") val iconUrl: String?,
    @field:SerializedName("title") private val title: String?
)
