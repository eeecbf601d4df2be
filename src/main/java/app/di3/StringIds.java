/*
 * Holds three literal string resource ids as public, non-final static fields.
 */
package app.di3;

public final class StringIds {
    public static int string_7f0f0001 = 2131689473;
    public static int string_7f0f0002 = 2131689474;
    public static int string_7f0f0004 = 2131689476;
}
