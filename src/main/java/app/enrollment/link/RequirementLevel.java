/*
 * Marks an item as either optional or required, with two constants.
 */
package app.enrollment.link;

public enum RequirementLevel {
    OPTIONAL,
    REQUIRED
}
