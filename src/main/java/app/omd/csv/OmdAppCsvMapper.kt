package app.omd.csv

import malware.db.MalwareAppRecord

/**
 * Maps the malware database CSV: a header naming the columns, then one app a line. Columns are
 * found by name, so their order may change; package_name and classification must be present.
 */
class OmdAppCsvMapper {

    data class CsvColumns(
        val packageName: Int = 0,
        val version: Int = 1,
        val md5: Int = 2,
        val sha1: Int = 3,
        val sha256: Int = 4,
        val classification: Int = 5
    )

    fun mapHeader(header: String): CsvColumns {
        val names = header.split(',').map { it.trim().lowercase() }
        fun column(name: String) = names.indexOf(name)
        return CsvColumns(
            column("package_name"), column("version"), column("md5"),
            column("sha1"), column("sha256"), column("classification")
        )
    }

    /**
     * Gives null when the line lacks the package or classification column.
     */
    fun mapLine(line: String, columns: CsvColumns): MalwareAppRecord? {
        val values = line.split(',')
        fun value(index: Int) = values.getOrNull(index)?.trim()?.takeIf { it.isNotEmpty() }
        val classification = value(columns.classification) ?: return null
        if (value(columns.packageName) == null) return null
        return MalwareAppRecord(
            packageName = value(columns.packageName),
            version = value(columns.version),
            md5 = value(columns.md5),
            sha1 = value(columns.sha1),
            sha256 = value(columns.sha256),
            classification = MalwareAppRecord.MalwareType.fromName(classification)
        )
    }
}
