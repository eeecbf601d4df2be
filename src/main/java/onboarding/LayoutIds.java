/*
 * Copies the onboarding module's R.layout values into static fields that are not final, so each
 * read takes the value at run time, and any code can overwrite one.
 */
package onboarding;

import com.galnovel.onboarding.R;

/**
 * Layout ids of the onboarding priming screens.
 */
public final class LayoutIds {
  public static int image_scroll_four_text = R.layout.image_scroll_four_text;
  public static int image_scroll_text = R.layout.image_scroll_text;
  public static int image_scroll_two_text = R.layout.image_scroll_two_text;
  public static int recycler_priming = R.layout.recycler_priming;
  public static int frame_container = R.layout.frame_container;
  public static int image_scroll_text_alt = R.layout.image_scroll_text_alt;
}
