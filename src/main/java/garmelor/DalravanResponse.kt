package garmelor

import cb.c_2

/**
 * Every field is nullable, so a response that lacks colors, logo or scanButton still yields an
 * object and callers must check each field.
 */
data class DalravanResponse(
    @c_2("colors") val colors: CustomColors?,
    @c_2("logo") val logo: CustomLogo?,
    @c_2("scanButton") val scanButton: String?
) {
    data class CustomColors(
        @c_2("primary") val primary: String?,
        @c_2("secondary") val secondary: String?,
        @c_2("tertiary") val tertiary: String?,
        @c_2("success") val success: String?,
        @c_2("caution") val caution: String?,
        @c_2("warning") val warning: String?,
        @c_2("danger") val danger: String?,
    )

    data class CustomLogo(
        @c_2("primaryLogoOnDarkLarge") val primaryLogoLarge: String?,
        @c_2("primaryLogoOnLightSmall") val primaryLogoSmall: String?,
        @c_2("secondaryLogoOnLightLarge") val secondaryLogoOnLightLarge: String?,
        @c_2("secondaryLogoOnDarkLarge") val secondaryLogoOnDarkLarge: String?,
        @c_2("poweredByGalnovelOnLight") val poweredByVendorOnLight: String?,
        @c_2("poweredByGalnovelOnDark") val poweredByVendorOnDark: String?,
        @c_2("titleBarLogoOnLight") val titleBarLogoOnLight: String?,
        @c_2("titleBarLogoOnDark") val titleBarLogoOnDark: String?
    ){
        /**
         * Fields are listed by hand under their property names, so a property added to CustomLogo
         * will not appear here unless it is added to this string too.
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
