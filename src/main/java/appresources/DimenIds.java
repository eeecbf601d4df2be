/*
 * Holds four hard-coded integer identifiers as public, non-final static fields.
 */
package appresources;

public final class DimenIds {
  public static int dimen1 = 2131166068;
  public static int dimen2 = 2131166069;
  public static int dimen3 = 2131166070;
  public static int dimen4 = 2131166074;
}
