package external

/** A source's answer in the network diagnostics report. */
interface ExternalModel {
    val name: String
    val status: String
    val isError: Boolean
}
