/*
 * Holds one literal drawable identifier, plus placeholderImage copied from
 * R.drawable.activation_icon.
 */
package resources;

public final class DrawableIds {
  public static int drawable1 = 2131230963;

  public static int placeholderImage = com.galnovel.android.R.drawable.activation_icon;
}
