package install

/**
 * Told of each app that is installed while it is registered.
 */
interface AppInstallCallback {
    fun onAppInstalled(packageName: String)
}
