/*
 * Holds four resource ids in public, non-final static fields named for title, subtitle, message
 * and action.
 */
package app.ui;

public final class StringIds {
    public static int titleStringId = 2131362699;
    public static int subtitleStringId = 2131362700;
    public static int messageStringId = 2131362701;
    public static int actionStringId = 2131362702;
}
