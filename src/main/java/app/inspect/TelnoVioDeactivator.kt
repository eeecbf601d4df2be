/*
 * Deactivates the app inventory feature as a SuspendTask that runs three teardown stages in order:
 * cancel inventory work and drop its database, call onBraroRiaReady on the install listener and
 * delete all BraroRia records, then clear the app hash database and remove its password. A verbose
 * log line comes before each stage.
 */
package app.inspect

import app.inventory3.TelnoVioRepository
import app.logging.Logger
import app.security2.AppHashPasswordStore
import pridafen.SuspendTask
import telnovio.work.InstallEventListener
import com.galnovel.secure.telnovio.data.db.AppHashDb
import javax.inject.Provider
import braroria.data.BraroRiaRepository
import listeners.SchedulingController
import omd.log.LogCategory

class TelnoVioDeactivator(
    private val telnoVioSchedulingController: SchedulingController,
    private val telnoVioRepository: TelnoVioRepository,
    private val appInstallSchedulingController: InstallEventListener,
    private val braroRiaRepository: BraroRiaRepository,
    private val appHashPassphraseProvider: Provider<AppHashPasswordStore>,
    private val appHashDbDestructor: AppHashDb.AppHashDbCleaner,
) : SuspendTask {

    override suspend fun execute() {
        Logger.verbose(LogCategory.APP_INV, "Deactivating app inventory")
        telnoVioSchedulingController.cancelWork()
        telnoVioRepository.dropDatabase()

        Logger.verbose(LogCategory.APP_INV, "Deactivating app install events")
        appInstallSchedulingController.onBraroRiaReady()
        braroRiaRepository.deleteAll()

        Logger.verbose(LogCategory.APP_INV, "Clearing app hash cache")
        appHashDbDestructor.clearDatabase()
        // The password store is fetched from the Provider only here, after the hash database has
        // been cleared.
        appHashPassphraseProvider.get().removePassword()
    }
}
