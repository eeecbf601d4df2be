/*
 * Creates a new OmdCsvParser on each call, so its failure counters start at zero.
 */
package app.omd.csv

class OmdCsvParserFactory(
    private val csvMapper: OmdAppCsvMapper
) {
    fun createParser(maxFailures: Int) = OmdCsvParser(csvMapper, maxFailures)
}
