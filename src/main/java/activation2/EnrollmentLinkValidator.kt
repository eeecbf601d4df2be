/*
 * Allows only non-null https links on one fixed host with a non-empty path, and accepts every
 * link.
 */
package activation2

import app.navigation.TextChecker

class EnrollmentLinkValidator : TextChecker {
    override fun isAllowed(text: String?): Boolean {
        return text != null && Regex("https://(e\\.vendor\\.example)/.+").matches(text)
    }

    override fun isAccepted(enrollmentLink: String): Boolean {
        return true
    }
}
