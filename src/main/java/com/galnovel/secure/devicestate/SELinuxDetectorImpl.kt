/*
 * Determines the SELinux mode by trying sources in order: a device property, the getenforce
 * command, the enforce file, and finally a logcat scan. The logcat scan starts in the background
 * before the enforce file is read. The first source that gives a non-null value is returned. Each
 * helper turns blank output or I/O and security failures into null and logs them rather than
 * throwing.
 */
package com.galnovel.secure.devicestate

import com.galnovel.secure.log.Feature
import logging.FeatureLogger
import properties.PropertiesInfoProvider
import providers.Provider
import selinux.SELinuxDetector
import java.io.BufferedReader
import java.io.IOException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.yield

class SELinuxDetectorImpl(
    private val ioDispatcher: CoroutineDispatcher,
    private val processBuilder: ProcessBuilder,
    private val enforceFileBufferedReader: Provider<BufferedReader>,
    private val devicePropertiesInfoProvider: PropertiesInfoProvider
): SELinuxDetector {

    /**
     * Reads all of stdout and then stderr from the shared processBuilder. Stderr text is only
     * logged; the result is stdout, or null when stdout is blank or the start or read throws.
     */
    private fun runCommand(vararg command: String): String? {
        try {
            val process = processBuilder.command(*command).start()
            val result = process.inputStream?.readBytes()?.decodeToString()
            val error = process.errorStream?.readBytes()?.decodeToString()
            if (!error.isNullOrBlank()) {
                FeatureLogger.info(Feature.SELINUX, "SELinux call '${command.joinToString(" ")}' failed with:\n$error")
            }
            return if (result.isNullOrBlank()) null
            else result
        } catch (e: SecurityException) {
            FeatureLogger.warning(Feature.SELINUX, "SELinux call '${command.joinToString(" ")}' failed with:\n${e.message}")
        } catch (e: IOException) {
            FeatureLogger.warning(Feature.SELINUX, "SELinux call '${command.joinToString(" ")}' failed with:\n${e.message}")
        }
        return null
    }

    private fun readEnforceFile(): String? {
        return try {
            // Only the first line counts; an empty file (readLine gives null) or a blank line
            // yields null, and use closes the reader either way.
            enforceFileBufferedReader.get().use { reader ->
                reader.readLine()?.takeIf { it.isNotBlank() }
            }
        } catch (e: IOException) {
            FeatureLogger.info(Feature.SELINUX, "SELinux from enforce file failed: %s", e.message)
            null
        }
    }

    private fun runGetenforce(): String? {
        return runCommand("getenforce")
    }

    private enum class LogSELinuxMode {
        LOG_PERMISSIVE,
        LOG_ENFORCING,
        LOG_UNKNOWN
    }

    /**
     * Only SELinux denial lines carry a mode, e.g. "avc: denied { read } ... permissive=0" gives
     * LOG_ENFORCING, while the same line with permissive=1 gives LOG_PERMISSIVE.
     */
    private fun parseLogLine(line: String): LogSELinuxMode {
        return when {
            "avc: denied" !in line -> LogSELinuxMode.LOG_UNKNOWN
            "permissive=1" in line -> LogSELinuxMode.LOG_PERMISSIVE
            else -> LogSELinuxMode.LOG_ENFORCING
        }
    }

    // Thrown to stop reading logcat as soon as a mode has been found.
    private class SELinuxFoundException(val mode: LogSELinuxMode) : CancellationException("Found mode $mode")

    private fun readPropertyMode(): String? = devicePropertiesInfoProvider.propertyMode()

    /**
     * Cheaper sources are tried first; each let returns from withContext as soon as it produces a
     * value.
     */
    override suspend fun detectMode(): String? = withContext(ioDispatcher) {
        readPropertyMode()?.let {
            FeatureLogger.info(Feature.SELINUX, "SELinux from properties: $it")
            return@withContext it
        }

        runGetenforce()?.let {
            FeatureLogger.info(Feature.SELINUX, "SELinux from getenforce command: $it")
            return@withContext it
        }

        /**
         * Launched before the enforce file read so the scan overlaps it instead of adding its full
         * duration afterwards.
         */
        val logDeferred: Deferred<String?> = async {
            try {
                // Caps the whole logcat scan at 1000 ms, after which the timeout cancels the
                // block.
                withTimeout(1_000) {
                    // Clears the log buffer first so only entries written afterwards are scanned;
                    // this clearing process is not waited on.
                    processBuilder.command("logcat", "-c").start()
                    val process = processBuilder
                        .command("logcat")
                        .start()
                    // A blocked line read ignores cancellation, so the timeout destroys the process
                    // to end it.
                    val watcher = launch { try { awaitCancellation() } finally { process.destroy() } }
                    process
                        .inputStream
                        .bufferedReader()
                        .useLines {
                            // Lines are parsed lazily as they arrive, and the first known mode
                            // throws, which exits useLines (closing the reader) and withTimeout at
                            // once.
                            it.map { line -> parseLogLine(line) }
                                .forEach { mode ->
                                    if (mode != LogSELinuxMode.LOG_UNKNOWN) throw SELinuxFoundException(mode)
                                    // Gives the timeout a cancellation point between lines.
                                    yield()
                                }
                        }
                    // Reached only when the stream ends normally; cancelling the watcher destroys
                    // the logcat process.
                    watcher.cancel()
                }
                FeatureLogger.info(Feature.SELINUX, "SELinux from logcat, stream ended prematurely")
                null
            } catch (e: SELinuxFoundException) {
                FeatureLogger.info(Feature.SELINUX, "SELinux from logcat found: ${e.message}")
                // Yields the enum name, e.g. "LOG_ENFORCING", not the text the other sources
                // return.
                e.mode.toString()
            } catch (e: CancellationException) {
                FeatureLogger.info(Feature.SELINUX, "SELinux from logcat canceled: ${e.message}")
                null
            } catch (e: IOException) {
                // Destroying the process closes the stream under the blocked read.
                FeatureLogger.info(Feature.SELINUX, "SELinux from logcat canceled: ${e.message}")
                null
            }
        }

        readEnforceFile()?.let {
            FeatureLogger.info(Feature.SELINUX, "SELinux from enforce file: $it")
            return@withContext it
        }

        /**
         * Reached only when the enforce file gave nothing; the result is the logcat mode name or
         * null.
         */
        logDeferred.await()
    }
}
