/*
 * Holds a two-element integer array and two indices that select its entries.
 */
package appresources;

public final class AttrIds {
  // indices into attrs
  public static int offset = 0;

  public static int version = 1;

  public static int[] attrs = { 2130968616, 2130969523 };
}
