package app.omd.csv

import app.logging.Logger
import java.io.IOException
import malware.db.MalwareAppRecord
import omd.log.LogCategory

/**
 * Parser for the CSV file containing malware database
 */
class OmdCsvParser(
    private val csvMapper: OmdAppCsvMapper,
    private val maxFailures: Int
) {
    companion object {
        /** Amount of characters that will be logged when CSV line parsing fails */
        private const val FAIL_REPORT_SIZE = 200
    }

    /** Stats on how many lines failed to parse, to cancel after more than [maxFailures] */
    private var skippedLines = 0

    /** Stats on how many lines had unrecognized classifications */
    private var unrecognizedLines = 0

    /** CSV columns information */
    private var columns = OmdAppCsvMapper.CsvColumns()

    /**
     * Counters are never reset, so this reports on everything the instance has parsed. Nothing is
     * logged when every line parsed with a known classification.
     */
    fun reportIncomplete() {
        if (skippedLines > 0 || unrecognizedLines > 0) {
            Logger.errorWithThrowable(
                LogCategory.OMD,
                RuntimeException("Parsing was incomplete"),
                "$skippedLines lines were skipped during import, " +
                        "$unrecognizedLines classification were not recognized")
        }
    }

    /**
     * Parses CSV file header and records information about columns of the file.
     * This information is used for verification and retrieval of specific [MalwareAppRecord] fields.
     *
     * @param header First line of the opened CSV file
     */
    fun parseHeader(header: String) {
        Logger.verbose(LogCategory.OMD, "Headers: ($header).")
        // Until this runs, parseLine maps against the default CsvColumns.
        columns = csvMapper.mapHeader(header)
    }

    /**
     * Parses a single line of CSV file's content into [MalwareAppRecord].
     * @param line A line of CSV file to parse into [MalwareAppRecord]
     * @return [MalwareAppRecord] containing data from [line]
     */
    fun parseLine(line: String): MalwareAppRecord? {
        val result = csvMapper.mapLine(line, columns)
        if (result == null) {
            // Only the first FAIL_REPORT_SIZE characters are logged, plus the full length, to keep
            // long lines out of the log.
            Logger.assertion(LogCategory.OMD, "Unable to parse line: " + line.take(FAIL_REPORT_SIZE) + " (" + line.length + "chars).")
            // Pre-increment means exactly maxFailures bad lines are tolerated. With maxFailures =
            // 3, the fourth unparsable line throws.
            if (++skippedLines > maxFailures) {
                throw IOException("More than $maxFailures lines failed to get parsed, canceling")
            }
        } else if (result.classification == MalwareAppRecord.MalwareType.UNKNOWN) {
            Logger.debug(LogCategory.OMD, "Malformed classification: ($line).")
            ++unrecognizedLines
        }
        // Null for an unparsable line below the failure limit, so callers must skip nulls.
        return result
    }
}
