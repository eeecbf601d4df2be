/*
 * Determines the device's SELinux mode as a string by trying sources in a fixed order on the I/O
 * dispatcher: device properties, then the getenforce command, then the enforce file while logcat
 * is scanned in parallel for AVC denial lines. The first non-null answer wins and later sources
 * are not consulted. The logcat scan clears the log buffer, streams new lines until one reveals a
 * mode, and reports it by throwing a private cancellation-type exception. A one-second timeout
 * bounds the scan, and the logcat reader process is destroyed on every exit path.
 */
package device.selinux

import app.logging.Logger
import omd.log.LogCategory
import device.status.IdentifierSource
import app.device2.DeviceInfo
import javax.inject.Provider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield
import java.io.BufferedReader
import java.io.IOException
import java.util.concurrent.CancellationException

class SELinuxDetectorImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val processBuilder: ProcessBuilder,
    private val enforceFileBufferedReader: Provider<BufferedReader>,
    private val devicePropertiesInfoProvider: DeviceInfo
) : IdentifierSource {
    /**
     * Returns the command's whole stdout only when it is non-blank. Stderr is only logged, and a
     * SecurityException or IOException while starting or reading gives null, so callers treat
     * every failure as no answer.
     */
    private fun runCommand(vararg cmdWithArgs: String): String? {
        return try {
            val process = processBuilder.command(*cmdWithArgs).start()
            val stdoutData = process.inputStream?.readBytes()?.decodeToString()
            val stderrData = process.errorStream?.readBytes()?.decodeToString()
            if (!stderrData.isNullOrBlank()) {
                Logger.verbose(
                    LogCategory.SELINUX,
                    "SELinux call '${cmdWithArgs.joinToString(" ")}' " +
                            "failed with:\n$stderrData"
                )
            }
            if (!stdoutData.isNullOrBlank()) {
                stdoutData
            } else {
                null
            }
        } catch (e: SecurityException) {
            Logger.debug(
                LogCategory.SELINUX,
                "SELinux call '${cmdWithArgs.joinToString(" ")}' failed with:\n${e.message}"
            )
            null
        } catch (e: IOException) {
            Logger.debug(
                LogCategory.SELINUX,
                "SELinux call '${cmdWithArgs.joinToString(" ")}' failed with:\n${e.message}"
            )
            null
        }
    }

    /**
     * Returns the first line from a reader taken from the provider, or null when that line is
     * missing, blank or unreadable; use closes the reader on every path.
     */
    private fun readEnforceFile(): String? {
        try {
            return enforceFileBufferedReader.get().use { br ->
                val line = br.readLine()
                if (line.isNullOrBlank()) {
                    null
                } else {
                    line
                }
            }
        } catch (e: IOException) {
            Logger.verbose(
                LogCategory.SELINUX, "SELinux from enforce file failed: %s",
                e.message
            )
        }
        return null
    }

    private fun runGetenforce(): String? {
        return runCommand("getenforce")
    }

    /**
     * A line with "avc: denied" and "permissive=1" is LOG_PERMISSIVE, and one with the denial but
     * without that flag is LOG_ENFORCING. Any other line is LOG_UNKNOWN, so scanning goes on.
     */
    private fun parseAvcLine(line: String): LogMode {
        return when {
            "avc: denied" !in line -> LogMode.LOG_UNKNOWN
            "permissive=1" in line -> LogMode.LOG_PERMISSIVE
            else -> LogMode.LOG_ENFORCING
        }
    }

    private fun readPropertiesMode() =
        devicePropertiesInfoProvider.getSelinuxStatus()

    private suspend fun readLogcat() {
        val clearProcess = processBuilder
            .command("logcat", "-c")
            .start() // Clear buffer
        // Waiting for the clear to finish before the reader starts means only lines logged after
        // the clear are scanned.
        clearProcess.waitFor()
        clearProcess.destroy()
        val process = processBuilder
            .command("logcat")
            .start()
        try {
            coroutineScope {
                // Destroying the process on cancellation ends a read that is blocked.
                val watcher = launch {
                    try {
                        awaitCancellation()
                    } finally {
                        process.destroy()
                    }
                }
                try {
                    process.inputStream.bufferedReader().use { reader ->
                        for (line in reader.lineSequence()) {
                            val mode = parseAvcLine(line)
                            if (mode != LogMode.LOG_UNKNOWN) {
                                // Throwing leaves the loop and the scope at once; because the
                                // exception is a CancellationException, it unwinds like a
                                // cancellation and carries the mode out to logcatMode.
                                throw ModeFoundException(mode)
                            }
                            // Cancellation is also checked at this suspension point.
                            yield()
                        }
                    }
                } catch (e: IOException) {
                    Logger.verbose(LogCategory.SELINUX, "SELinux logcat read ended: ${e.message}")
                } finally {
                    // The scope waits for its children, so without cancelling the watcher here the
                    // scope would never finish when the stream ends normally or on an IOException.
                    watcher.cancel()
                }
            }
        } finally {
            process.destroy()
        }
    }

    private suspend fun logcatMode(): String? {
        return try {
            // Bounds the whole scan to 1000 ms; the timeout exception is a CancellationException
            // and lands in the last catch, giving null.
            withTimeout(1000L) {
                readLogcat()
            }
            // Reaching here means the stream ended without any denial line.
            Logger.verbose(LogCategory.SELINUX, "SELinux from logcat, stream ended prematurely")
            null
        } catch (e: ModeFoundException) {
            Logger.verbose(LogCategory.SELINUX, "SELinux from logcat found: ${e.message}")
            // Returns the enum name, for example LOG_ENFORCING.
            e.mode.toString()
        } catch (e: CancellationException) {
            Logger.verbose(LogCategory.SELINUX, "SELinux from logcat canceled: ${e.message}")
            null
        }
    }

    override suspend fun readIdentifier(): String? = withContext(ioDispatcher) {
        // Each source returns from withContext as soon as it gives non-null, so later sources run
        // only when all earlier ones gave null.
        readPropertiesMode()?.also {
            Logger.verbose(LogCategory.SELINUX, "SELinux from properties: $it")
            return@withContext it
        }
        runGetenforce()?.also {
            Logger.verbose(LogCategory.SELINUX, "SELinux from getenforce command: $it")
            return@withContext it
        }
        // Logcat is scanned concurrently while the enforce file is read
        val logReadJob = async {
            logcatMode()
        }
        // A non-null enforce file value wins over logcat, whose job is cancelled. Otherwise the
        // result is whatever logcat finds within its timeout, possibly null.
        readEnforceFile()?.also {
            Logger.verbose(LogCategory.SELINUX, "SELinux from enforce file: $it")
            logReadJob.cancel()
            return@withContext it
        }

        return@withContext logReadJob.await()
    }

    private enum class LogMode {
        LOG_PERMISSIVE,
        LOG_ENFORCING,
        LOG_UNKNOWN,
    }

    private class ModeFoundException(val mode: LogMode) :
        CancellationException("Found mode $mode")

    companion object
}
