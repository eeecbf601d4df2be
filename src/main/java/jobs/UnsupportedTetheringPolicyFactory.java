/*
 * Exposes the package-private UnsupportedTetheringPolicy constructor through a static create
 * method.
 */
package jobs;

public final class UnsupportedTetheringPolicyFactory {
    /**
     * Creates new UnsupportedTetheringPolicy instance.
     * */
    public static UnsupportedTetheringPolicy create() {
        return new UnsupportedTetheringPolicy();
    }
}
