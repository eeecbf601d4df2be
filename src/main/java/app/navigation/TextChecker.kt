package app.navigation

/**
 * Tells whether a text, such as a scanned or opened link, is an enrollment link that the app
 * accepts.
 */
interface TextChecker {
    fun isAllowed(text: String?): Boolean
    fun isAccepted(enrollmentLink: String): Boolean
}
