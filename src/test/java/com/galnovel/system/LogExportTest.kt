package com.galnovel.system

import androidx.core.content.FileProvider
import com.galnovel.system.logging.export.LogExportFileProvider
import com.galnovel.start.HostRunner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The log export: the app's log files are shared through its file provider. */
@RunWith(HostRunner::class)
class LogExportTest {
    @Test
    fun sharesALogFileThroughTheProvider() {
        val app = RuntimeEnvironment.getApplication()
        // The system creates the manifest's providers when the app's process starts.
        Robolectric.buildContentProvider(LogExportFileProvider::class.java)
            .create(app.packageManager.resolveContentProvider("com.galnovel.android.logexport", 0)!!)
        val log = File(app.filesDir, "logs/app.log").apply { parentFile!!.mkdirs(); writeText("started\n") }
        val uri = FileProvider.getUriForFile(app, "com.galnovel.android.logexport", log)
        assertEquals("content://com.galnovel.android.logexport/logs/app.log", uri.toString())
        assertEquals("started\n", app.contentResolver.openInputStream(uri)!!.reader().readText())
    }
}
