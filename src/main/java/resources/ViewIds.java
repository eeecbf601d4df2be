/*
 * Holds 16 hard-coded view identifiers as public, non-final static int fields, in ascending order.
 */
package resources;

public final class ViewIds {
  public static int viewId1 = 2131361924;
  public static int viewId2 = 2131362140;
  /**
   * viewId3, viewId5, viewId6, viewId8, viewId9 and viewId15 repeat values of appresources.ViewIds
   * fields. The fields are separate, so keeping them equal needs edits in both classes.
   */
  public static int viewId3 = 2131362151;
  public static int viewId4 = 2131362162;
  public static int viewId5 = 2131362309;
  public static int viewId6 = 2131362326;
  public static int viewId7 = 2131362361;
  public static int viewId8 = 2131362461;
  public static int viewId9 = 2131362507;
  public static int viewId10 = 2131362553;
  public static int viewId11 = 2131362585;
  public static int viewId12 = 2131362586;
  public static int viewId13 = 2131362587;
  public static int viewId14 = 2131362639;
  public static int viewId15 = 2131362640;
  public static int viewId16 = 2131362677;
}
