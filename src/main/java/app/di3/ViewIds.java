/*
 * Holds view ids as public static ints for code that finds views in inflated layouts. The fields
 * with hexadecimal suffixes are fixed literal ids. The fields from actionButton on are read from
 * R.id of the generated R class when this class initializes, so they follow regenerated ids and
 * the literals do not. None of the fields is final. Reassigning one changes the id that every
 * later lookup through it uses, across all screens that read it.
 */
package app.di3;

public final class ViewIds {
    /**
     * The literal block is sorted neither by name nor by value all the way through, so finding a
     * given id means scanning the whole block.
     */
    public static int view_7f0a02cb = 2131362507;
    public static int view_7f0a02cf = 2131362511;
    public static int view_7f0a02df = 2131362527;
    public static int view_7f0a02e0 = 2131362528;
    public static int view_7f0a02e1 = 2131362529;
    public static int view_7f0a02e7 = 2131362535;
    public static int view_7f0a02e8 = 2131362536;
    public static int view_7f0a02e9 = 2131362537;
    public static int view_7f0a02ea = 2131362538;
    public static int view_7f0a02eb = 2131362539;
    public static int view_7f0a02ec = 2131362540;
    public static int view_7f0a02f4 = 2131362548;
    public static int view_7f0a02f5 = 2131362549;
    public static int view_7f0a02f6 = 2131362550;
    public static int view_7f0a030b = 2131362571;
    public static int view_7f0a0311 = 2131362577;
    public static int view_7f0a0328 = 2131362600;
    public static int view_7f0a0329 = 2131362601;
    public static int view_7f0a032a = 2131362602;
    public static int view_7f0a033b = 2131362619;
    public static int view_7f0a033c = 2131362620;
    public static int view_7f0a034d = 2131362637;
    public static int view_7f0a034e = 2131362638;
    public static int view_7f0a035e = 2131362654;
    public static int view_7f0a036c = 2131362668;
    public static int view_7f0a036d = 2131362669;
    /**
     * From here on, lower ids alternate with the higher ones that came before. For example,
     * view_7f0a0043 sits between view_7f0a036d and view_7f0a036e.
     */
    public static int view_7f0a0043 = 2131361859;
    public static int view_7f0a036e = 2131362670;
    public static int view_7f0a004b = 2131361867;
    public static int view_7f0a036f = 2131362671;
    public static int view_7f0a007b = 2131361915;
    public static int view_7f0a0371 = 2131362673;
    public static int view_7f0a008c = 2131361932;
    public static int view_7f0a0380 = 2131362688;
    public static int view_7f0a008d = 2131361933;
    /**
     * After view_7f0a008d the remaining literals rise steadily again up to the end of the block.
     */
    public static int view_7f0a00c4 = 2131361988;
    public static int view_7f0a00d4 = 2131362004;
    public static int view_7f0a00d5 = 2131362005;
    public static int view_7f0a00d6 = 2131362006;
    public static int view_7f0a00d7 = 2131362007;
    public static int view_7f0a00ec = 2131362028;
    public static int view_7f0a010d = 2131362061;
    public static int view_7f0a010e = 2131362062;
    public static int view_7f0a010f = 2131362063;
    public static int view_7f0a0110 = 2131362064;
    public static int view_7f0a0145 = 2131362117;
    public static int view_7f0a0163 = 2131362147;
    public static int view_7f0a0205 = 2131362309;
    public static int view_7f0a0211 = 2131362321;
    public static int view_7f0a0212 = 2131362322;
    public static int view_7f0a0213 = 2131362323;
    public static int view_7f0a0214 = 2131362324;
    public static int view_7f0a0220 = 2131362336;
    public static int view_7f0a023c = 2131362364;
    public static int view_7f0a0278 = 2131362424;
    public static int view_7f0a029d = 2131362461;
    /** The views of the data usage, data policy and filter screens. */
    public static int actionButton = com.galnovel.android.R.id.action_button;
    /**
     * The R-backed block is in alphabetical order of field name, so related ids such as the cards
     * or the footer texts are not always next to each other.
     */
    public static int categoryList = com.galnovel.android.R.id.category_list;
    public static int closeButton = com.galnovel.android.R.id.close_button;
    public static int contentLayout = com.galnovel.android.R.id.content_layout;
    public static int dataPolicyChart = com.galnovel.android.R.id.data_policy_chart;
    public static int firstCard = com.galnovel.android.R.id.first_card;
    public static int firstLayout = com.galnovel.android.R.id.first_layout;
    public static int firstOption = com.galnovel.android.R.id.first_option;
    public static int firstRangeOption = com.galnovel.android.R.id.first_range_option;
    /**
     * The footer has five text ids of its own besides footer itself: title, subtitle, plain text
     * and two values. Each is a separate id that is looked up on its own.
     */
    public static int footer = com.galnovel.android.R.id.footer;
    public static int footerSubtitleText = com.galnovel.android.R.id.footer_subtitle_text;
    public static int footerText = com.galnovel.android.R.id.footer_text;
    public static int footerTitleText = com.galnovel.android.R.id.footer_title_text;
    public static int footerValueOneText = com.galnovel.android.R.id.footer_value_one_text;
    public static int footerValueTwoText = com.galnovel.android.R.id.footer_value_two_text;
    public static int headerText = com.galnovel.android.R.id.header_text;
    public static int imageView = com.galnovel.android.R.id.image_view;
    public static int itemName = com.galnovel.android.R.id.item_name;
    public static int itemText = com.galnovel.android.R.id.item_text;
    public static int itemValue = com.galnovel.android.R.id.item_value;
    /**
     * lastCard sorts here by its name, apart from firstCard, secondCard and thirdCard, which come
     * later or earlier in alphabetical order.
     */
    public static int lastCard = com.galnovel.android.R.id.last_card;
    public static int markerText = com.galnovel.android.R.id.marker_text;
    public static int messageText = com.galnovel.android.R.id.message_text;
    public static int presetCheck = com.galnovel.android.R.id.preset_check;
    public static int presetDetail = com.galnovel.android.R.id.preset_detail;
    public static int presetList = com.galnovel.android.R.id.preset_list;
    public static int presetName = com.galnovel.android.R.id.preset_name;
    public static int progressBar = com.galnovel.android.R.id.progress_bar;
    public static int rangeSubtitleText = com.galnovel.android.R.id.range_subtitle_text;
    public static int rangeTitleText = com.galnovel.android.R.id.range_title_text;
    public static int recyclerView = com.galnovel.android.R.id.recycler_view;
    public static int reset = com.galnovel.android.R.id.reset;
    /**
     * The four rule list ids and the seven stats text ids follow alphabetical rather than numeric
     * order. For example, ruleListFour comes before ruleListOne and statsTextFive before
     * statsTextOne, so pick them by name and never by position.
     */
    public static int ruleListFour = com.galnovel.android.R.id.rule_list_four;
    public static int ruleListOne = com.galnovel.android.R.id.rule_list_one;
    public static int ruleListThree = com.galnovel.android.R.id.rule_list_three;
    public static int ruleListTwo = com.galnovel.android.R.id.rule_list_two;
    public static int secondCard = com.galnovel.android.R.id.second_card;
    public static int secondLayout = com.galnovel.android.R.id.second_layout;
    public static int secondOption = com.galnovel.android.R.id.second_option;
    public static int secondRangeOption = com.galnovel.android.R.id.second_range_option;
    public static int spacer = com.galnovel.android.R.id.spacer;
    public static int statsCard = com.galnovel.android.R.id.stats_card;
    public static int statsTextFive = com.galnovel.android.R.id.stats_text_five;
    public static int statsTextFour = com.galnovel.android.R.id.stats_text_four;
    public static int statsTextOne = com.galnovel.android.R.id.stats_text_one;
    public static int statsTextSeven = com.galnovel.android.R.id.stats_text_seven;
    public static int statsTextSix = com.galnovel.android.R.id.stats_text_six;
    public static int statsTextThree = com.galnovel.android.R.id.stats_text_three;
    public static int statsTextTwo = com.galnovel.android.R.id.stats_text_two;
    /**
     * summaryCard and statsCard are separate ids from the numbered cards, so code that fills every
     * card has to name them too.
     */
    public static int summaryCard = com.galnovel.android.R.id.summary_card;
    public static int swipeLayout = com.galnovel.android.R.id.swipe_layout;
    public static int thirdCard = com.galnovel.android.R.id.third_card;
    public static int titleText = com.galnovel.android.R.id.title_text;
    public static int toolbar = com.galnovel.android.R.id.toolbar;
    public static int usageChart = com.galnovel.android.R.id.usage_chart;
}
