package location

interface LocationStatus {
    val isSetManually: Boolean

    /**
     * Null when no location may be reported.
     */
    val location: TimezoneLocation?
}
