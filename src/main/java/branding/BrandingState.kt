package branding

import app.logging.LogTag

// LogTag's name is served by each constant's enum name
enum class BrandingState : LogTag {
    /**
     * Renaming a constant changes the log tag name it reports.
     */
    LOADING, DALRAVAN
}
