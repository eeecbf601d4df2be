/*
 * Holds six hard-coded layout identifiers as public, non-final static int fields, in ascending
 * order.
 */
package resources;

public final class LayoutIds {
  public static int layout1 = 2131558447;
  public static int layout2 = 2131558457;
  public static int layout3 = 2131558507;
  public static int layout4 = 2131558508;
  public static int layout5 = 2131558510;
  public static int layout6 = 2131558511;
}
