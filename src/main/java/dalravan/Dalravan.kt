/*
 * Immutable holder for theme colours and logo references, every one a nullable string that
 * defaults to null, plus an isEmpty flag that marks an instance as carrying no data.
 */
package dalravan

data class Dalravan(
    val primaryColor: String? = null,
    val secondaryColor: String? = null,
    val tertiaryColor: String? = null,
    val successColor: String? = null,
    val cautionColor: String? = null,
    val warningColor: String? = null,
    val dangerColor: String? = null,
    val primaryLogoSmall: String? = null,
    val primaryLogoLarge: String? = null,
    val secondaryLogoOnLightLarge: String? = null,
    val secondaryLogoOnDarkLarge: String? = null,
    val poweredByOnLight: String? = null,
    val poweredByOnDark: String? = null,
    val titleBarLogoOnLight: String? = null,
    val titleBarLogoOnDark: String? = null,
    val scanButton: String? = null,
    val isEmpty: Boolean = false
) {
    companion object {
        /**
         * Sets isEmpty to true, which tells this instance apart from Dalravan(), whose fields are
         * also all null but whose isEmpty stays false.
         */
        fun createEmpty() = Dalravan(isEmpty = true)
    }
}
