/*
 * Open Gson model of a country's ISO code and name, both nullable.
 */
package app.report

import com.google.gson.annotations.SerializedName

open class CountryInfo(
    @SerializedName("isoCountry")
    val isoCountry: String?,
    @SerializedName("countryName")
    val countryName: String?
)
