package logging

import timber.log.Timber

/**
 * Logs a line under a module's feature: the feature's name is the line's tag.
 */
object FeatureLogger {
    fun debug(feature: LoggableFeature, message: String) {
        Timber.tag(feature.name).d(message)
    }

    fun info(feature: LoggableFeature, message: String) {
        Timber.tag(feature.name).i(message)
    }

    /** Formats the message with its arguments, as String.format does. */
    fun log(feature: LoggableFeature, message: String, vararg args: Any?) {
        Timber.tag(feature.name).i(message, *args)
    }

    fun warn(feature: LoggableFeature, message: String) {
        Timber.tag(feature.name).w(message)
    }

    fun warn(feature: LoggableFeature, throwable: Throwable, message: String) {
        Timber.tag(feature.name).w(throwable, message)
    }

    fun error(feature: LoggableFeature, throwable: Throwable, message: String = "") {
        Timber.tag(feature.name).e(throwable, message)
    }

    fun e(feature: LoggableFeature, throwable: Throwable, message: String) {
        error(feature, throwable, message)
    }

    fun logError(feature: LoggableFeature, throwable: Throwable, message: String) {
        error(feature, throwable, message)
    }
}
