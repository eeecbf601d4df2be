/*
 * Gson model of a branding response made of color strings, logo strings and a scan-button value.
 * Every field is nullable, so a missing JSON field becomes null. Nested data classes group the
 * colors and the logos. Several logo properties use Kotlin names that differ from their JSON keys.
 */
package garmelor

import com.google.gson.annotations.SerializedName

data class DalravanResponse(
    @SerializedName("colors") val colors: CustomColors?,
    @SerializedName("logo") val logo: CustomLogo?,
    @SerializedName("scanButton") val scanButton: String?
) {
    /**
     * Each color is kept as the raw JSON string, and no format check is done here.
     */
    data class CustomColors(
        @SerializedName("primary") val primary: String?,
        @SerializedName("secondary") val secondary: String?,
        @SerializedName("tertiary") val tertiary: String?,
        @SerializedName("success") val success: String?,
        @SerializedName("caution") val caution: String?,
        @SerializedName("warning") val warning: String?,
        @SerializedName("danger") val danger: String?,
    )

    data class CustomLogo(
        @SerializedName("primaryLogoOnDarkLarge") val primaryLogoLarge: String?,
        @SerializedName("primaryLogoOnLightSmall") val primaryLogoSmall: String?,
        @SerializedName("secondaryLogoOnLightLarge") val secondaryLogoOnLightLarge: String?,
        @SerializedName("secondaryLogoOnDarkLarge") val secondaryLogoOnDarkLarge: String?,
        @SerializedName("poweredByGalnovelOnLight") val poweredByVendorOnLight: String?,
        @SerializedName("poweredByGalnovelOnDark") val poweredByVendorOnDark: String?,
        @SerializedName("titleBarLogoOnLight") val titleBarLogoOnLight: String?,
        @SerializedName("titleBarLogoOnDark") val titleBarLogoOnDark: String?
    ){
        /**
         * Replaces the generated toString and lists all eight fields by their Kotlin property
         * names. A new field must be added here by hand.
         */
        override fun toString(): String {
            return "CustomLogo(primaryLogoLarge=$primaryLogoLarge, " +
                    "primaryLogoSmall=$primaryLogoSmall, " +
                    "secondaryLogoOnLightLarge=$secondaryLogoOnLightLarge, " +
                    "secondaryLogoOnDarkLarge=$secondaryLogoOnDarkLarge, " +
                    "poweredByVendorOnLight=$poweredByVendorOnLight, " +
                    "poweredByVendorOnDark=$poweredByVendorOnDark, " +
                    "titleBarLogoOnLight=$titleBarLogoOnLight, " +
                    "titleBarLogoOnDark=$titleBarLogoOnDark)"
        }
    }
}
