package app.di3;

public final class DrawableIds {
    /**
     * These are mutable statics; readers get whatever value is current at read time.
     */
    public static int iconPrimary = 2131230931;
    public static int iconSecondary = 2131230932;
    public static int iconTertiary = 2131230965;
    public static int iconQuaternary = 2131230966;
}
