package datamanagement

/**
 * The data usage texts that the main screen's summary shows, in the order that the usage
 * providers build them.
 */
data class DataManagementDataWrapper(
    val remainingData: String,
    val remainingDataDescription: String,
    val planReset: String,
    val activePolicy: String,
    val dataUsed: String,
    val dataPeriod: String,
    val dataUsedToday: String,
    val dataUsedAverage: String,
    val isBlocked: Boolean,
    val isOverLimit: Boolean,
)
