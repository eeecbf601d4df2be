package app.report

import cb.c_2

/**
 * A plain class, not a data class, so it has no generated equals or copy.
 */
class CountryInfo(
    @c_2("isoCountry")
    val isoCountry: String?,
    @c_2("countryName")
    val countryName: String?
)
