package app.network6;

// Styleable attribute sets of this module and the indices of their attributes.
public final class AttrIds {
    /**
     * No initializer, so this index is 0; the other index is 1. The two arrays hold equal values
     * but are separate objects.
     */
    public static int ATTR_7F04043B_INDEX;
    public static int ATTR_7F04043C_INDEX = 1;
    public static int[] FIRST_STYLEABLE = {2130969659, 2130969660};
    public static int[] SECOND_STYLEABLE = {2130969659, 2130969660};
    public static int[] STYLEABLE = FIRST_STYLEABLE;
    public static int ICON = ATTR_7F04043B_INDEX;
    public static int TITLE = ATTR_7F04043C_INDEX;
}
