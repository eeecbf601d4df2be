/*
 * Holds one literal dimension resource id as a public, non-final static field.
 */
package app.di3;

public final class DimensionIds {
    public static int dimenMargin = 2131165293;
}
