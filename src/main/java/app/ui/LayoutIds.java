/*
 * Holds one layout resource id in a public, non-final static field.
 */
package app.ui;

public final class LayoutIds {
    public static int mainLayoutId = 2131558597;
}
