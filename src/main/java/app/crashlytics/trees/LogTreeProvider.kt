package app.crashlytics.trees

import app.crashlytics.CrashlyticsLogTree
import logging.Logger

interface LogTreeProvider {

    companion object {
        /**
         * Returns a set that holds only the given Crashlytics tree.
         */
        fun collectTrees(crashlyticsTree: CrashlyticsLogTree): Set<Logger.Tree> =
            mutableSetOf<Logger.Tree>().apply {
                this += crashlyticsTree
            }
    }
}
