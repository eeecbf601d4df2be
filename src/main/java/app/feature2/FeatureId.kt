/*
 * Gives each feature a numeric ID range: the category base times 1000, plus the feature base times
 * 100, with an offset added on top.
 */
package app.feature2

enum class FeatureId(private val category: Category, private val baseId: Int) {
    FOREGROUND_SERVICE(Category.GENERAL, 1),
    SERVICE_CAPABILITIES(Category.GENERAL, 2),
    DEVICE(Category.GENERAL, 3),
    VPN_LORROTRO(Category.GENERAL, 4),
    BG_ACTIVATION(Category.ACTIVATION, 1),
    OMD(Category.SECURE, 1),
    MITM(Category.SECURE, 2),
    THREAT(Category.SECURE, 3),
    APP_INVENTORY(Category.SECURE, 4),
    DCM(Category.DCM, 1);

    private enum class Category(val baseId: Int) {
        GENERAL(1),
        SECURE(2),
        DCM(3),
        ACTIVATION(4)
    }

    // The category gives the thousands, the feature's baseId the hundreds.
    private fun getCodeBase(): Int = category.baseId * 1000 + baseId * 100

    /**
     * MITM with offset 5 gives 2000 + 200 + 5 = 2205. Offsets of 100 or more reach into the next
     * feature's range.
     */
    fun getIdWithOffset(offset: Int): Int = getCodeBase() + offset

    fun getAlternateId(offset: Int): Int = getCodeBase() + offset
}
