/*
 * Adds no members of its own and only extends StatusUpdateReporter.
 */
package app.model;

import reporting.StatusUpdateReporter;

public interface AppComponent extends StatusUpdateReporter {
}
