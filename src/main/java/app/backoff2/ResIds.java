/*
 * Holds two public, non-final static int values named as string resource IDs.
 */
package app.backoff2;

public final class ResIds {

    public static int firstStringId = 2131951669;

    public static int secondStringId = 2131952014;

}
