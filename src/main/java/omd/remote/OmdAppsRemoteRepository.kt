/*
 * Downloads a threat snapshot CSV and keeps it as a compressed, encrypted file in the app cache,
 * then later reads it back as a lazy stream of malware records. On the write path, refresh fetches
 * the snapshot, cacheResponse checks the body and its content type, and saveResponseToCache undoes
 * any gzip transfer encoding and deflates the data into an EncryptedFile. On the read path,
 * loadCache and readCache decrypt and inflate that file, parse the header, and turn each remaining
 * line into a record. Both paths share the one file from cacheFile, and any failure while writing
 * or opening it deletes that file.
 */
package omd.remote

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.FileUtils
import androidx.annotation.RequiresApi
import androidx.security.crypto.EncryptedFile
import app.keys.KeyAliasProvider
import app.logging.Logger
import app.omd.csv.OmdCsvParserFactory
import device.BuildConfigHelper
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import malware.db.MalwareAppRecord as MalwareAppDbRecord
import okhttp3.ResponseBody
import omd.log.LogCategory.OMD
import retrofit2.HttpException
import retrofit2.Response
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.util.stream.Stream
import java.util.zip.DeflaterOutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.InflaterInputStream

open class OmdAppsRemoteRepository(
    private val context: Context,
    private val omdService: ThreatSnapshotApi,
    private val omdKeyStoreAliasProvider: KeyAliasProvider,
    private val cacheParserFactory: OmdCsvParserFactory,
    private val importDispatcher: CoroutineDispatcher,
    private val buildConfigHelper: BuildConfigHelper
) {

    /**
     * Returns true only when the response is successful and cacheResponse stores a CSV body.
     * Network or HTTP errors are logged and give false, so a failed refresh leaves no exception
     * for the caller.
     */
    open suspend fun refresh(): Boolean {
        return try {
            val response = omdService.fetchSnapshots()
            if (!response.isSuccessful) {
                return false
            }
            cacheResponse(response)
        } catch (ioException: IOException) {
            Logger.assertionWithThrowable(OMD, ioException, "Fetching database api error")
            false
        } catch (exception: HttpException) {
            Logger.assertionWithThrowable(OMD, exception, "Fetching database api error")
            return false
        }
    }

    /**
     * Returns null when no cache file exists or readCache fails to open it. Otherwise it returns
     * an open stream, which the caller must close.
     */
    open suspend fun loadCache(logStacktrace: Boolean): Stream<MalwareAppDbRecord>? = withContext(importDispatcher) {
        val cacheFile = cacheFile()
        if (!cacheFile.exists()) {
            if (logStacktrace) {
                Logger.debug(OMD, "Expected cache not found")
            }
            return@withContext null
        }
        readCache(cacheFile, logStacktrace)
    }

    /**
     * Errors are logged and not rethrown, so the failure paths can call this and still return
     * their own result.
     */
    open fun deleteCache() {
        Logger.verbose(OMD, "Deleting cache")
        try {
            val cacheFile = cacheFile()
            if (cacheFile.exists()) {
                cacheFile.delete()
            }
        } catch (ioException: IOException) {
            Logger.errorWithThrowable(OMD, ioException, "Deleting omd cache file failed: file couldn't be deleted.")
        } catch (securityException: SecurityException) {
            Logger.errorWithThrowable(OMD, securityException, "Deleting omd cache file failed: access was denied.")
        }
    }

    /**
     * Builds the reader chain as encrypted file, then inflater, then buffered reader. This is the
     * reverse of the chain saveResponseToCache writes. Records are parsed lazily as the stream is
     * consumed, not inside this method.
     */
    private suspend fun readCache(cacheFile: File, logStacktrace: Boolean): Stream<MalwareAppDbRecord>? {

        var fileInputStream: FileInputStream? = null
        var inflaterInputStream: InflaterInputStream? = null

        return try {
            val cacheParser = cacheParserFactory.createParser(maxFailures = 5000)
            fileInputStream = buildEncryptedFile(cacheFile).openFileInput()
            inflaterInputStream = InflaterInputStream(fileInputStream)
            val reader = inflaterInputStream.bufferedReader()

            val firstLine = reader.readLine()
            // The first line must be consumed as the header before lines() starts, so the header
            // is never parsed as a record.
            cacheParser.parseHeader(firstLine)

            // Lines the parser rejects come back as null and are dropped, so the cast after the
            // filter sees only records.
            return reader.lines()
                .map { line -> cacheParser.parseLine(line) }
                .filter { it != null }
                .map { it as MalwareAppDbRecord }
                .onClose {
                    Logger.verbose(OMD, "Stream closed")
                    fileInputStream?.close()
                    inflaterInputStream?.close()
                    cacheParser.reportIncomplete()
                }
        } catch (t: Throwable) {
            if (logStacktrace) {
                Logger.errorWithThrowable(OMD, t, "Loading cache failed")
            } else {
                Logger.verbose(OMD, "Loading cache failed")
            }
            deleteCache()
            fileInputStream?.close()
            inflaterInputStream?.close()
            return null
        }
    }

    private suspend fun cacheResponse(response: Response<ResponseBody>): Boolean {
        // Yields true only after a CSV body has been saved. A null body, an unsupported type or an
        // IO or HTTP error yields false, and an error also deletes the cache.
        return withContext(importDispatcher) {
            val responseBody = response.body()
                ?: // body can be null
                return@withContext false

            responseBody.use { body ->
                val contentEncoding = response.headers()["content-encoding"] ?: ""
                val responseStream = body.byteStream()
                try {
                    val mediaType = body.contentType();
                    // Only type and subtype are compared, so parameters are ignored; for example,
                    // text/csv; charset=utf-8 still matches text/csv.
                    val contentType = mediaType?.let { "${mediaType.type}/${mediaType.subtype}" };
                    if (contentType == "text/csv") {
                        saveResponseToCache(responseStream, contentEncoding)
                        Logger.verbose(OMD, "Caching response completed")
                        return@withContext true
                    } else {
                        Logger.debug(OMD, "Response content-type is not supported (%s)", contentType)
                    }
                } catch (ioException: IOException) {
                    Logger.errorWithThrowable(OMD, ioException, "Reading stream failed")
                    deleteCache()
                } catch (exception: HttpException) {
                    Logger.errorWithThrowable(OMD, exception, "Reading stream failed")
                    deleteCache()
                } finally {
                    responseStream.close()
                }
            }
            false
        }
    }

    private suspend fun saveResponseToCache(
        responseStream: InputStream,
        contentEncoding: String
    ) {
        withContext(importDispatcher) {
            // The old file is removed first because EncryptedFile.openFileOutput refuses to write
            // over an existing file.
            val cacheFile = freshCacheFile()
            var deflaterOutputStream: DeflaterOutputStream? = null
            var streamFromResponse: InputStream? = null

            try {
                deflaterOutputStream = DeflaterOutputStream(buildEncryptedFile(cacheFile).openFileOutput())
                // A gzip body is decompressed here, and the deflater then compresses the plain CSV
                // again for storage.
                streamFromResponse = if (contentEncoding == "gzip") {
                    Logger.verbose(OMD, "Fetching gzip response")
                    GZIPInputStream(responseStream)
                } else {
                    Logger.verbose(OMD, "Fetching plain text response")
                    responseStream
                }

                copyStream(streamFromResponse, deflaterOutputStream)
            } catch (e: IOException) {
                Logger.errorWithThrowable(OMD, e, "Could not copy data from cache to the database")
                deleteCache()
                // The error is rethrown so that cacheResponse catches it and returns false.
                throw e
            } finally {
                // Flushing and closing the deflater writes its last block and finishes the
                // encrypted output; without this the stored file would be cut short.
                deflaterOutputStream?.flush()
                deflaterOutputStream?.close()
                streamFromResponse?.close()
            }
        }
    }

    /**
     * The API level is checked through buildConfigHelper, which lint cannot follow, so the lint
     * warning is suppressed here.
     */
    @SuppressLint("NewApi")
    private fun copyStream(inputStream: InputStream, outputStream: OutputStream) {
        if (buildConfigHelper.isAtLeast(Build.VERSION_CODES.Q)) {
            copyApi29(inputStream, outputStream)
        } else {
            copyLegacy(inputStream, outputStream)
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun copyApi29(inputStream: InputStream, outputStream: OutputStream) {
        FileUtils.copy(inputStream, outputStream)
    }

    private fun copyLegacy(inputStream: InputStream, outputStream: OutputStream) {
        inputStream.copyTo(outputStream)
    }

    private fun freshCacheFile(): File {
        val cacheFile = cacheFile()
        if (cacheFile.exists()) {
            cacheFile.delete()
        }
        return cacheFile
    }

    /**
     * This fixed path in the app cache directory is used by reading, writing and deleting alike.
     */
    private fun cacheFile() = File(context.cacheDir, "omdcache")

    /**
     * Reading must use the same key alias and scheme as writing, or decryption fails and readCache
     * deletes the file.
     */
    private fun buildEncryptedFile(cacheFile: File): EncryptedFile {
        return EncryptedFile
            .Builder(
                cacheFile,
                context,
                omdKeyStoreAliasProvider.getKeyAlias(),
                EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
            )
            .build()
    }

    companion object
}
