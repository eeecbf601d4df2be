package listeners

/**
 * Offline malware database jobs: onShown cancels them, onHidden schedules the import,
 * scheduleDownloadIfRequired an immediate download when the database is stale, and onCancel the
 * periodic download.
 */
interface DialogListener {
    fun onShown()
    fun onHidden()
    suspend fun scheduleDownloadIfRequired()
    suspend fun onCancel()
}
