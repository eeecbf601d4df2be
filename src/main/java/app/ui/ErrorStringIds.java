/*
 * Holds five resource id integers in public static fields that are not final, so any code can
 * reassign them.
 */
package app.ui;

public final class ErrorStringIds {
    public static int nfcErrorStringId = 2131952530;
    public static int usbErrorStringId = 2131952534;
    public static int nfcPromptStringId = 2131952535;
    public static int usbPromptStringId = 2131952536;
    public static int connectionStringId = 2131952538;
}
