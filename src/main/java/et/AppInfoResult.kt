package et

import external.ExternalModel

/** The app's own information in the network diagnostics report: its name and status. */
class AppInfoResult(override val name: String, override val status: String, override val isError: Boolean) : ExternalModel {

    companion object {
        /** What the report shows when the app's information can't be read. */
        @JvmStatic
        fun empty() = AppInfoResult("", "", true)
    }
}
