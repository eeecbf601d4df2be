package usagelist

/** A usage list as the backend sends it. */
interface UsageContainer<T : UsageItem> {
    fun getItems(): List<T>?
}
