package app.di3;

public final class AttrIds {
    /**
     * attrBase and attrOffset have no initializer and so start at 0.
     */
    public static int attrBase;
    public static int attrOne = 1;
    public static int attrTwo = 2;
    public static int attrOffset;

    public static int[] attrIds = {2130969186, 2130969804, 2130969805};

    public static int[] attrGroup = {2130969789};
}
