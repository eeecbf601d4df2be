/*
 * Static table mapping fifteen numbered fields to string resource ids from app.system.R, read once
 * when the class loads. The fields are public and not final, so any code can point one at another
 * resource, and later readers see the new id.
 */
package app.ids;

/**
 * ID container for strings.
 */

public final class StringIds {
    /**
     * Each number matches its resource name, so stringRes01 holds string_01.
     */
    public static int stringRes01 = app.system.R.string.string_01;
    public static int stringRes02 = app.system.R.string.string_02;
    public static int stringRes03 = app.system.R.string.string_03;
    public static int stringRes04 = app.system.R.string.string_04;
    public static int stringRes05 = app.system.R.string.string_05;
    public static int stringRes06 = app.system.R.string.string_06;
    public static int stringRes07 = app.system.R.string.string_07;
    public static int stringRes08 = app.system.R.string.string_08;
    public static int stringRes09 = app.system.R.string.string_09;
    public static int stringRes10 = app.system.R.string.string_10;
    public static int stringRes11 = app.system.R.string.string_11;
    public static int stringRes12 = app.system.R.string.string_12;
    public static int stringRes13 = app.system.R.string.string_13;
    public static int stringRes14 = app.system.R.string.string_14;
    public static int stringRes15 = app.system.R.string.string_15;
}
