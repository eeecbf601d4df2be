/*
 * Collects integer string resource ids in one place. The first six fields hold fixed literal
 * values, and the rest are copied from the R.string class when this class is initialized. Since no
 * field is final, code reading them gets whatever value was last assigned rather than a value
 * fixed at compile time.
 */
package app.strings;

public final class StringIds {

    public static int firstStringId = 2131952341;
    public static int secondStringId = 2131952342;
    public static int thirdStringId = 2131952343;
    public static int fourthStringId = 2131952344;
    public static int fifthStringId = 2131952345;
    public static int sixthStringId = 2131952346;

    /**
     * These copy their values once, at class initialization.
     */
    public static int MN_step1_init_notification_text = com.galnovel.android.R.string.MN_step1_init_notification_text;
    public static int MN_step1_init_notification_title = com.galnovel.android.R.string.MN_step1_init_notification_title;
    public static int MN_step2_app_start_notification_text = com.galnovel.android.R.string.MN_step2_app_start_notification_text;
    public static int MN_step2_app_start_notification_title = com.galnovel.android.R.string.MN_step2_app_start_notification_title;
    public static int fetch_notification_body = com.galnovel.android.R.string.fetch_notification_body;
    public static int fetch_notification_title = com.galnovel.android.R.string.fetch_notification_title;

}
