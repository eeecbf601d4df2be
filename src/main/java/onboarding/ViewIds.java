/*
 * Copies the onboarding module's R.id values into plain static fields for code that looks these
 * views up. The fields are neither final nor compile-time constants, so each read fetches the
 * current value at run time.
 */
package onboarding;

import com.galnovel.onboarding.R;

/**
 * View ids of the onboarding priming layouts.
 */
public final class ViewIds {
  public static int allowButton = R.id.allowButton;
  public static int body_view = R.id.body_view;
  public static int button_container = R.id.button_container;
  public static int content_layout = R.id.content_layout;
  public static int extra_image = R.id.extra_image;
  public static int footer_view = R.id.footer_view;
  public static int heading_view = R.id.heading_view;
  public static int icon_view = R.id.icon_view;
  public static int notNowButton = R.id.notNowButton;
  public static int primary_image = R.id.primary_image;
  public static int recycler_view = R.id.recycler_view;
  public static int scroll_view = R.id.scroll_view;
  /**
   * The _four_text, _two_text and _alt ids are resources separate from their plain namesakes, so a
   * lookup with scroll_view won't return the view registered as scroll_view_two_text.
   */
  public static int scroll_view_four_text = R.id.scroll_view_four_text;
  public static int scroll_view_two_text = R.id.scroll_view_two_text;
  public static int secondary_image = R.id.secondary_image;
  public static int subheading_view = R.id.subheading_view;
  public static int subtitle_view = R.id.subtitle_view;
  public static int subtitle_view_two_text = R.id.subtitle_view_two_text;
  public static int title_view = R.id.title_view;
  public static int title_view_two_text = R.id.title_view_two_text;
  /**
   * The vpn_ ids form their own set, distinct from heading_view, footer_view and the other general
   * ids above.
   */
  public static int vpn_action_view = R.id.vpn_action_view;
  public static int vpn_description_view = R.id.vpn_description_view;
  public static int vpn_footer_view = R.id.vpn_footer_view;
  public static int vpn_heading_view = R.id.vpn_heading_view;
  public static int vpn_note_view = R.id.vpn_note_view;
  public static int content_container = R.id.content_container;
  public static int primary_image_alt = R.id.primary_image_alt;
  public static int scroll_view_alt = R.id.scroll_view_alt;
  public static int title_view_alt = R.id.title_view_alt;
  public static int subtitle_view_alt = R.id.subtitle_view_alt;
}
