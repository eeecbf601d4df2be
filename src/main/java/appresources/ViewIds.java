/*
 * Collects view identifiers as public, non-final static int fields in two groups. viewId1 to
 * viewId115 hold hard-coded literals, and the named fields after them copy entries from the
 * generated R.id class during class initialization. Because no field is final, javac does not
 * inline them, so reassigning one changes what every later reader sees. Six literals are repeated
 * in resources.ViewIds, but the fields are separate, so editing one leaves the other unchanged.
 */
package appresources;

public final class ViewIds {
  /**
   * Literals do not ascend with the field number. viewId1 to viewId52 alternate between two
   * ascending runs: odd fields rise from 2131362168 (viewId1) to 2131362459 (viewId51), and even
   * fields rise from 2131362608 (viewId2) to 2131362642 (viewId52). Ordering by field number
   * therefore does not order by value.
   */
  public static int viewId1 = 2131362168;
  public static int viewId2 = 2131362608;
  public static int viewId3 = 2131362170;
  public static int viewId4 = 2131362609;
  public static int viewId5 = 2131362174;
  public static int viewId6 = 2131362610;
  public static int viewId7 = 2131362183;
  public static int viewId8 = 2131362612;
  public static int viewId9 = 2131362184;
  public static int viewId10 = 2131362613;
  public static int viewId11 = 2131362191;
  public static int viewId12 = 2131362614;
  public static int viewId13 = 2131362193;
  public static int viewId14 = 2131362615;
  public static int viewId15 = 2131362196;
  public static int viewId16 = 2131362616;
  public static int viewId17 = 2131362198;
  public static int viewId18 = 2131362617;
  public static int viewId19 = 2131362199;
  public static int viewId20 = 2131362621;
  public static int viewId21 = 2131362200;
  public static int viewId22 = 2131362622;
  public static int viewId23 = 2131362201;
  public static int viewId24 = 2131362623;
  public static int viewId25 = 2131362202;
  public static int viewId26 = 2131362624;
  /**
   * Same literal as resources.ViewIds.viewId5. Keeping the two equal needs an edit in both
   * classes.
   */
  public static int viewId27 = 2131362309;
  public static int viewId28 = 2131362625;
  public static int viewId29 = 2131362316;
  public static int viewId30 = 2131362626;
  /**
   * Same literal as resources.ViewIds.viewId6.
   */
  public static int viewId31 = 2131362326;
  public static int viewId32 = 2131362627;
  public static int viewId33 = 2131362335;
  public static int viewId34 = 2131362628;
  public static int viewId35 = 2131362338;
  public static int viewId36 = 2131362629;
  public static int viewId37 = 2131362339;
  public static int viewId38 = 2131362632;
  public static int viewId39 = 2131362340;
  public static int viewId40 = 2131362633;
  public static int viewId41 = 2131362363;
  public static int viewId42 = 2131362634;
  public static int viewId43 = 2131362405;
  public static int viewId44 = 2131362635;
  public static int viewId45 = 2131362406;
  public static int viewId46 = 2131362636;
  public static int viewId47 = 2131362443;
  /**
   * Same literal as resources.ViewIds.viewId48's counterpart, resources.ViewIds.viewId15.
   */
  public static int viewId48 = 2131362640;
  public static int viewId49 = 2131362444;
  public static int viewId50 = 2131362641;
  public static int viewId51 = 2131362459;
  public static int viewId52 = 2131362642;
  /**
   * From viewId53 to viewId85 the fields form eleven groups of three. The first of each group
   * rises from 2131361866 to 2131361997. The second continues the odd run from 2131362461 to
   * 2131362546, and the third continues the even run from 2131362643 to 2131362653.
   */
  public static int viewId53 = 2131361866;
  /**
   * Same literal as resources.ViewIds.viewId8.
   */
  public static int viewId54 = 2131362461;
  public static int viewId55 = 2131362643;
  public static int viewId56 = 2131361874;
  public static int viewId57 = 2131362502;
  public static int viewId58 = 2131362644;
  public static int viewId59 = 2131361894;
  /**
   * Same literal as resources.ViewIds.viewId9.
   */
  public static int viewId60 = 2131362507;
  public static int viewId61 = 2131362645;
  public static int viewId62 = 2131361903;
  public static int viewId63 = 2131362522;
  public static int viewId64 = 2131362646;
  public static int viewId65 = 2131361918;
  public static int viewId66 = 2131362523;
  public static int viewId67 = 2131362647;
  public static int viewId68 = 2131361923;
  public static int viewId69 = 2131362541;
  public static int viewId70 = 2131362648;
  public static int viewId71 = 2131361926;
  public static int viewId72 = 2131362542;
  public static int viewId73 = 2131362649;
  public static int viewId74 = 2131361934;
  public static int viewId75 = 2131362543;
  public static int viewId76 = 2131362650;
  public static int viewId77 = 2131361947;
  public static int viewId78 = 2131362544;
  public static int viewId79 = 2131362651;
  public static int viewId80 = 2131361996;
  public static int viewId81 = 2131362545;
  public static int viewId82 = 2131362652;
  public static int viewId83 = 2131361997;
  public static int viewId84 = 2131362546;
  public static int viewId85 = 2131362653;
  /**
   * From viewId86 to viewId115 the fields return to fifteen pairs. The first of each pair rises
   * from 2131362084 to 2131362167, just below viewId1's 2131362168. The second carries on from
   * 2131362547 to 2131362599, below the even run's start at 2131362608.
   */
  public static int viewId86 = 2131362084;
  public static int viewId87 = 2131362547;
  public static int viewId88 = 2131362104;
  public static int viewId89 = 2131362552;
  public static int viewId90 = 2131362116;
  public static int viewId91 = 2131362562;
  public static int viewId92 = 2131362118;
  public static int viewId93 = 2131362563;
  public static int viewId94 = 2131362142;
  public static int viewId95 = 2131362567;
  public static int viewId96 = 2131362146;
  public static int viewId97 = 2131362568;
  public static int viewId98 = 2131362149;
  public static int viewId99 = 2131362569;
  public static int viewId100 = 2131362150;
  public static int viewId101 = 2131362572;
  /**
   * Same literal as resources.ViewIds.viewId3.
   */
  public static int viewId102 = 2131362151;
  public static int viewId103 = 2131362573;
  public static int viewId104 = 2131362154;
  public static int viewId105 = 2131362574;
  public static int viewId106 = 2131362155;
  public static int viewId107 = 2131362575;
  public static int viewId108 = 2131362156;
  public static int viewId109 = 2131362578;
  public static int viewId110 = 2131362157;
  public static int viewId111 = 2131362580;
  public static int viewId112 = 2131362166;
  public static int viewId113 = 2131362594;
  public static int viewId114 = 2131362167;
  public static int viewId115 = 2131362599;
  /**
   * From here each field takes the like-named R.id entry during class initialization instead of a
   * literal, so its value follows the resource build. Names match the R.id names exactly,
   * including the underscores in status_item and error_view.
   */
  public static int coordinatorLayout = com.galnovel.android.R.id.coordinatorLayout;
  public static int blurView = com.galnovel.android.R.id.blurView;
  public static int imageView = com.galnovel.android.R.id.imageView;
  public static int pullUpView = com.galnovel.android.R.id.pullUpView;
  public static int progressBar = com.galnovel.android.R.id.progressBar;
  public static int pageIndicator = com.galnovel.android.R.id.pageIndicator;
  public static int cardPager = com.galnovel.android.R.id.cardPager;
  public static int toolbar = com.galnovel.android.R.id.toolbar;
  public static int imageButton = com.galnovel.android.R.id.imageButton;
  /**
   * icon1 to icon3 copy R.id.icon1 to R.id.icon3 one-to-one.
   */
  public static int icon1 = com.galnovel.android.R.id.icon1;
  public static int icon2 = com.galnovel.android.R.id.icon2;
  public static int icon3 = com.galnovel.android.R.id.icon3;
  public static int listView = com.galnovel.android.R.id.listView;
  public static int button = com.galnovel.android.R.id.button;
  public static int cardContainer = com.galnovel.android.R.id.cardContainer;
  public static int status_item = com.galnovel.android.R.id.status_item;
    public static int titleText = com.galnovel.android.R.id.titleText;
    public static int title = com.galnovel.android.R.id.title;
    public static int subtitle = com.galnovel.android.R.id.subtitle;
    public static int name = com.galnovel.android.R.id.name;
    public static int license = com.galnovel.android.R.id.license;
    public static int lavScanAnimation = com.galnovel.android.R.id.lavScanAnimation;
    public static int subtitleText = com.galnovel.android.R.id.subtitleText;
    public static int htmlText = com.galnovel.android.R.id.htmlText;
    public static int logo = com.galnovel.android.R.id.logo;
    public static int image = com.galnovel.android.R.id.image;
    public static int sectionOne = com.galnovel.android.R.id.sectionOne;
    public static int sectionTwo = com.galnovel.android.R.id.sectionTwo;
    public static int scrollView = com.galnovel.android.R.id.scrollView;
    /**
     * footerText1 to footerText4 copy the four like-numbered R.id entries in order.
     */
    public static int footerText1 = com.galnovel.android.R.id.footerText1;
    public static int footerText2 = com.galnovel.android.R.id.footerText2;
    public static int footerText3 = com.galnovel.android.R.id.footerText3;
    public static int footerText4 = com.galnovel.android.R.id.footerText4;
    /**
     * This field reads R.id, while appresources.LayoutIds has a field of the same name that reads
     * R.layout. Both are int, so using the wrong class still compiles but yields a layout ID where
     * a view ID is expected.
     */
    public static int policyDetailDescription = com.galnovel.android.R.id.policyDetailDescription;
    public static int ivPrivacyIcon = com.galnovel.android.R.id.ivPrivacyIcon;
    public static int tvPrivacyItemTitle = com.galnovel.android.R.id.tvPrivacyItemTitle;
    public static int ivExpandChevron = com.galnovel.android.R.id.ivExpandChevron;
    public static int rvPrivacyItemDetails = com.galnovel.android.R.id.rvPrivacyItemDetails;
    public static int valueText = com.galnovel.android.R.id.valueText;
    public static int messageText = com.galnovel.android.R.id.messageText;
    public static int recyclerView = com.galnovel.android.R.id.recyclerView;
    public static int swipeLayout = com.galnovel.android.R.id.swipeLayout;
    public static int primaryButton = com.galnovel.android.R.id.primaryButton;
    public static int error_view = com.galnovel.android.R.id.error_view;
    /**
     * textView3 through textView28 copy R.id.textView3 to R.id.textView28 one-to-one: 26 fields in
     * ascending name order.
     */
    public static int textView3 = com.galnovel.android.R.id.textView3;
    public static int textView4 = com.galnovel.android.R.id.textView4;
    public static int textView5 = com.galnovel.android.R.id.textView5;
    public static int textView6 = com.galnovel.android.R.id.textView6;
    public static int textView7 = com.galnovel.android.R.id.textView7;
    public static int textView8 = com.galnovel.android.R.id.textView8;
    public static int textView9 = com.galnovel.android.R.id.textView9;
    public static int textView10 = com.galnovel.android.R.id.textView10;
    public static int textView11 = com.galnovel.android.R.id.textView11;
    public static int textView12 = com.galnovel.android.R.id.textView12;
    public static int textView13 = com.galnovel.android.R.id.textView13;
    public static int textView14 = com.galnovel.android.R.id.textView14;
    public static int textView15 = com.galnovel.android.R.id.textView15;
    public static int textView16 = com.galnovel.android.R.id.textView16;
    public static int textView17 = com.galnovel.android.R.id.textView17;
    public static int textView18 = com.galnovel.android.R.id.textView18;
    public static int textView19 = com.galnovel.android.R.id.textView19;
    public static int textView20 = com.galnovel.android.R.id.textView20;
    public static int textView21 = com.galnovel.android.R.id.textView21;
    public static int textView22 = com.galnovel.android.R.id.textView22;
    public static int textView23 = com.galnovel.android.R.id.textView23;
    public static int textView24 = com.galnovel.android.R.id.textView24;
    public static int textView25 = com.galnovel.android.R.id.textView25;
    public static int textView26 = com.galnovel.android.R.id.textView26;
    public static int textView27 = com.galnovel.android.R.id.textView27;
    public static int textView28 = com.galnovel.android.R.id.textView28;
}
