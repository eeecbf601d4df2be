/*
 * Holds attribute ids and arrays of attribute ids as public, non-final static fields. attrBase and
 * attrOffset have no initializer, so they start at 0. The fields from categoryItemList on are
 * copied from the generated R class when this class initializes, so they follow that class; the
 * earlier literals do not.
 */
package app.di3;

public final class AttrIds {
    public static int attrBase;
    public static int attrOne = 1;
    public static int attrTwo = 2;
    public static int attrOffset;

    public static int[] attrIds = {2130969186, 2130969804, 2130969805};

    public static int[] attrGroup = {2130969789};
    /** The attributes of the category and rule lists. */
    public static int[] categoryItemList = com.galnovel.android.R.styleable.CategoryItemList;
    /**
     * Each styleable index below is a position into the array field just above it, as with any
     * generated R.styleable index, and is not a resource id by itself.
     */
    public static int categoryItemListShowTitle = com.galnovel.android.R.styleable.CategoryItemList_showTitle;
    public static int categoryItemListTitle = com.galnovel.android.R.styleable.CategoryItemList_listTitle;
    public static int categoryItemListLayout = com.galnovel.android.R.styleable.CategoryItemList_itemLayout;
    public static int[] expandableRuleList = com.galnovel.android.R.styleable.ExpandableRuleList;
    public static int expandableRuleListTitle = com.galnovel.android.R.styleable.ExpandableRuleList_listTitle;
}
