/*
 * Gson-mapped titled content block, both fields serialized under their property names.
 */
package notification3

import com.google.gson.annotations.SerializedName

data class BodySection(
    @SerializedName("title") val title: String,
    @SerializedName("content") val content: String
)
