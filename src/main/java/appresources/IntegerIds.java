/*
 * Holds one hard-coded integer identifier in a public, non-final static field.
 */
package appresources;

public final class IntegerIds {
  public static int integer1 = 2131689475;
}
