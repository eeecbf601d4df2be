/*
 * Holds layout identifiers as public, non-final static int fields. layout1 to layout21 are
 * hard-coded literals in ascending order, and the remaining 15 named fields copy entries from the
 * generated R.layout class when this class initializes.
 */
package appresources;

public final class LayoutIds {
  public static int layout1 = 2131558428;
  public static int layout2 = 2131558437;
  public static int layout3 = 2131558442;
  public static int layout4 = 2131558443;
  public static int layout5 = 2131558444;
  public static int layout6 = 2131558452;
  public static int layout7 = 2131558453;
  public static int layout8 = 2131558456;
  public static int layout9 = 2131558497;
  public static int layout10 = 2131558498;
  public static int layout11 = 2131558513;
  public static int layout12 = 2131558516;
  public static int layout13 = 2131558523;
  public static int layout14 = 2131558581;
  public static int layout15 = 2131558582;
  public static int layout16 = 2131558583;
  public static int layout17 = 2131558584;
  public static int layout18 = 2131558589;
  public static int layout19 = 2131558590;
  public static int layout20 = 2131558591;
  public static int layout21 = 2131558592;
  /**
   * Each named field reads the R.layout entry whose name is its snake_case form, e.g. mainPage
   * from main_page and imageList from image_list. scrollForm is the exception: it reads
   * R.layout.debug_form, so its layout resource must be looked up under that name.
   */
  public static int mainPage = com.galnovel.android.R.layout.main_page;
  public static int imageList = com.galnovel.android.R.layout.image_list;
    public static int privacy = com.galnovel.android.R.layout.privacy;
    /**
     * The same field name exists in appresources.ViewIds, but this one holds an R.layout value,
     * not an R.id value.
     */
    public static int policyDetailDescription = com.galnovel.android.R.layout.policy_detail_description;
    public static int policyDetailItem = com.galnovel.android.R.layout.policy_detail_item;
    public static int viewPrivacyItem = com.galnovel.android.R.layout.view_privacy_item;
    public static int viewSimplePrivacyItem = com.galnovel.android.R.layout.view_simple_privacy_item;
    public static int recyclerRow = com.galnovel.android.R.layout.recycler_row;
    public static int recyclerScreen = com.galnovel.android.R.layout.recycler_screen;
    public static int scrollForm = com.galnovel.android.R.layout.debug_form;
    public static int settingsActivity = com.galnovel.android.R.layout.settings_activity;
    public static int linearList = com.galnovel.android.R.layout.linear_list;
    public static int licenseHeader = com.galnovel.android.R.layout.license_header;
    public static int licenseItem = com.galnovel.android.R.layout.license_item;
    public static int scan = com.galnovel.android.R.layout.scan;
}
