package location

interface LocationStatus {
    val isEnabled: Boolean

    /**
     * Null when no location may be reported.
     */
    val location: TimezoneLocation?
}
