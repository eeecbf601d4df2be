/*
 * Contract for reporting events and errors, each by category, action and label.
 */
package tracking

interface EventReporter {
    fun trackEvent(category: String, action: String, label: String)
    fun trackError(category: String, action: String, label: String)
}
