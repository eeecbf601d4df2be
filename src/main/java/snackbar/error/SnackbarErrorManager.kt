/*
 * Keeps the set of active snackbar errors and notifies registered listeners whenever it changes,
 * reporting only the error that comes first in enum order. checkAdminStatus derives the ADMIN
 * entry from proxy capabilities and device admin state, then goes through the same add and remove
 * path.
 */
package snackbar.error

import capabilities.CapabilitiesRepository
import capabilities.ServiceCapabilities
import device.admin.DeviceAdminController
import timber.log.Timber
import java.util.TreeSet
import java.util.concurrent.ConcurrentLinkedQueue

open class SnackbarErrorManager(
    private val deviceAdminManager: DeviceAdminController,
    private val serviceCapabilitiesRepository: CapabilitiesRepository
) {

    private val listeners: ConcurrentLinkedQueue<SnackbarErrorListener> = ConcurrentLinkedQueue()
    /**
     * A TreeSet orders enum values by declaration, so currentError returns the earliest declared
     * active error. Duplicates collapse into one entry.
     */
    private val errors: MutableSet<SnackbarErrorType> = TreeSet()

    open fun addError(error: SnackbarErrorType) {
        Timber.v("Add snackbar error")
        errors.add(error)
        // Listeners get the top error, which may not be the one just added. For example, adding
        // NETWORK while ADMIN is active still reports ADMIN.
        listeners.stream().forEach { it.onError(currentError()) }
    }

    open fun removeError(error: SnackbarErrorType) {
        Timber.v("Remove snackbar error")
        errors.remove(error)
        listeners.stream().forEach {
            // Emptiness is checked first because currentError's iterator would throw on an empty
            // set.
            if (errors.isEmpty())
                it.onErrorCleared()
            else
                it.onError(currentError())
        }
    }

    open fun addListener(snackbarErrorListener: SnackbarErrorListener) {
        listeners.add(snackbarErrorListener)
    }

    open fun removeListener(snackbarErrorListener: SnackbarErrorListener) {
        listeners.remove(snackbarErrorListener)
    }

    open fun checkAdminStatus() {
        // ADMIN is shown only with proxy lorrotro enabled, device admin available, Knox not
        // activated and a non-EXTERNAL_PAC proxy; otherwise it is cleared.
        if (serviceCapabilitiesRepository.getCapabilities().lorrotro.proxy.isEnabled && shouldShowAdminError()) {
            Timber.v("Admin not active error")
            addError(SnackbarErrorType.ADMIN)
        } else {
            Timber.v("Admin is active")
            removeError(SnackbarErrorType.ADMIN)
        }
    }

    /**
     * Throws NoSuchElementException when no error is active, so callers must ensure the set is
     * non-empty.
     */
    open fun currentError(): SnackbarErrorType {
        return errors.iterator().next()
    }

    private fun shouldShowAdminError(): Boolean {
        return deviceAdminManager.isAvailable && !deviceAdminManager.isKnoxActivated && !isExternalPacMode()
    }

    private fun isExternalPacMode(): Boolean {
        return serviceCapabilitiesRepository.getCapabilities().lorrotro.proxy.type == ServiceCapabilities.Lorrotro.Proxy.ProxyType.EXTERNAL_PAC
    }
}
