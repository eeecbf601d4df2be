package usagelist

/** One row of a usage list: an app or a category with its traffic. */
interface UsageItem {
    fun getName(): String?
    fun isDrillable(): Boolean
    fun getTraffic(): Double
    fun getTrafficPercent(): Double
}
