/*
 * Performs the app's startup work from initialize(), and returns early without doing any of it
 * inside the ProcessPhoenix restart process. Two coroutines run in the background: one stores the
 * capabilities result in the tunnel state store on the default dispatcher, and the other syncs
 * true time and then records app start on the IO dispatcher. Log flushing, installing the RxJava 2
 * and 3 global error handlers, and starting foreground tracking run on the calling thread. Nothing
 * waits for the coroutines, so their work may finish after initialize returns.
 */
package com.galnovel.application

import android.app.Application

import app.launch.AppLaunchTracker
import app.logging.ItemFlusher
import app.startup.AppStartupTracker
import app.time.TrueTimeManager
import capabilities.CapabilitiesRepository
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import state.TunnelStateStore
import timber.log.Timber

class AppInitializer(
    private val app: Application, private val logsManager: ItemFlusher, private val foregroundManager: AppLaunchTracker, private val userPropertiesController: TunnelStateStore, private val serviceCapabilitiesRepository: CapabilitiesRepository, private val defaultDispatcher: CoroutineDispatcher, private val ioDispatcher: CoroutineDispatcher, private val trueTimeManager: TrueTimeManager, private val appStartTracker: AppStartupTracker
) {
    fun initialize() {
        // Nothing to initialize inside the ProcessPhoenix restart process
        if (ProcessPhoenix.isPhoenixProcess(app)) {
            return
        }

        // The new scope is neither kept nor cancelled, so this job is tied to no lifecycle.
        CoroutineScope(defaultDispatcher).launch {
            userPropertiesController.setStatus(serviceCapabilitiesRepository.getCapabilities())
        }

        logsManager.flushAll()

        installErrorHandlers()

        CoroutineScope(ioDispatcher).launch {
            trueTimeManager.ensureSynced()
            // App start is recorded only after the true time sync
            appStartTracker.recordAppStart()
        }

        foregroundManager.startTracking(app)
    }

    companion object {
        /**
         * Installs global Rx error handlers that log uncaught errors.
         */
        private fun installErrorHandlers() {
            // reset() clears every RxJava 2 plugin hook, not only the error handler, before the
            // logger is set.
            io.reactivex.plugins.RxJavaPlugins.reset()
            io.reactivex.plugins.RxJavaPlugins.setErrorHandler(Rx2ErrorLogger)

            io.reactivex.rxjava3.plugins.RxJavaPlugins.reset()
            io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler(Rx3ErrorLogger)
        }

        private object Rx2ErrorLogger : (Throwable?) -> Unit {
            override fun invoke(throwable: Throwable?) {
                Timber.e(throwable, "Caught Rx2 global RxError")
            }
        }

        /**
         * With this handler set, RxJava 3 routes undeliverable errors here to be logged.
         */
        private object Rx3ErrorLogger : io.reactivex.rxjava3.functions.Consumer<Throwable> {
            override fun accept(throwable: Throwable) {
                Timber.e(throwable, "Caught R3 global RxError")
            }
        }

        // No-op hook
        @JvmStatic
        fun onInit() {}
    }
}
