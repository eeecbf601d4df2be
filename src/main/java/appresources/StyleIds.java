/*
 * Holds one hard-coded integer identifier in a public, non-final static field.
 */
package appresources;

public final class StyleIds {
  public static int style1 = 2131886081;
}
