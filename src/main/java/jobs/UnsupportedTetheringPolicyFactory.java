package jobs;

public final class UnsupportedTetheringPolicyFactory implements fy.a_2 {
    /**
     * Creates new UnsupportedTetheringPolicy instance.
     * */
    public static UnsupportedTetheringPolicy create() {
        return new UnsupportedTetheringPolicy();
    }
}
