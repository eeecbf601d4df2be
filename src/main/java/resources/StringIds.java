/*
 * Holds five hard-coded string identifiers as public, non-final static int fields.
 */
package resources;

public final class StringIds {
  public static int string1 = 2131952211;
  public static int string2 = 2131952212;
  public static int string3 = 2131952213;
  public static int string4 = 2131952216;
  public static int string5 = 2131952220;
}
