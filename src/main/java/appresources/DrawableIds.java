/*
 * Holds 40 hard-coded drawable identifiers as public, non-final static int fields. Because they
 * are not final, javac does not inline them into callers, so code that reassigns one changes what
 * every later reader sees.
 */
package appresources;

public final class DrawableIds {
  public static int drawable1 = 2131231024;
  public static int drawable2 = 2131231025;
  public static int drawable3 = 2131231026;
  public static int drawable4 = 2131231027;
  public static int drawable5 = 2131231029;
  public static int drawable6 = 2131231030;
  public static int drawable7 = 2131231031;
  public static int drawable8 = 2131231037;
  public static int drawable9 = 2131231038;
  public static int drawable10 = 2131231040;
  public static int drawable11 = 2131231041;
  public static int drawable12 = 2131231042;
  public static int drawable13 = 2131231125;
  public static int drawable14 = 2131231126;
  /**
   * Field numbers do not follow value order. drawable1 to drawable14 ascend from 2131231024 to
   * 2131231126, but drawable15 restarts lower at 2131230961 and ascends through drawable40 at
   * 2131231023. Sorting by value therefore puts drawable15–drawable40 ahead of
   * drawable1–drawable14.
   */
  public static int drawable15 = 2131230961;
  public static int drawable16 = 2131230962;
  public static int drawable17 = 2131230988;
  public static int drawable18 = 2131230989;
  public static int drawable19 = 2131230990;
  public static int drawable20 = 2131230998;
  public static int drawable21 = 2131230999;
  public static int drawable22 = 2131231000;
  public static int drawable23 = 2131231001;
  public static int drawable24 = 2131231002;
  public static int drawable25 = 2131231003;
  public static int drawable26 = 2131231004;
  public static int drawable27 = 2131231005;
  public static int drawable28 = 2131231006;
  public static int drawable29 = 2131231007;
  public static int drawable30 = 2131231008;
  public static int drawable31 = 2131231009;
  public static int drawable32 = 2131231010;
  public static int drawable33 = 2131231011;
  public static int drawable34 = 2131231012;
  public static int drawable35 = 2131231013;
  public static int drawable36 = 2131231014;
  public static int drawable37 = 2131231015;
  public static int drawable38 = 2131231016;
  public static int drawable39 = 2131231020;
  public static int drawable40 = 2131231023;
}
