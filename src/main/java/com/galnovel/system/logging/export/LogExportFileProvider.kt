/*
 * FileProvider subclass whose shareable paths come from the filepaths XML resource.
 */
package com.galnovel.system.logging.export

import androidx.core.content.FileProvider
import exportresources.R

class LogExportFileProvider: FileProvider(R.xml.filepaths)
