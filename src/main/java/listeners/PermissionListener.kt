package listeners

/**
 * Service capabilities fetch scheduling: onGranted cancels the fetches, onDenied schedules the
 * periodic one and onRationale an immediate one.
 */
interface PermissionListener {
    fun onGranted()
    fun onDenied()
    fun onRationale()
}
