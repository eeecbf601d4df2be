/*
 * Supplies the Timber trees to plant, which here is a set holding only the given Crashlytics tree.
 */
package app.crashlytics.trees

import app.crashlytics.CrashlyticsLogTree
import timber.log.Timber

interface LogTreeProvider {

    companion object {
        fun collectTrees(crashlyticsTree: CrashlyticsLogTree): Set<Timber.Tree> =
            mutableSetOf<Timber.Tree>().apply {
                this += crashlyticsTree
            }
    }
}
