/*
 * Gathers view IDs from R into public static, non-final int fields so other code can find views by
 * field name. The numbered viewId fields come first and their names carry no meaning. The rest are
 * named after roles such as buttons, text, form inputs and camera overlay parts.
 */
package app.config3;

public final class ViewIds {
    /**
     * viewId1 to viewId6 are the continue, disable, enable and enabling-ok buttons, and the R.id
     * name on each right-hand side is what identifies the control.
     */
    public static int viewId1 = R.id.button_continue_to_vpn;

    public static int viewId2 = R.id.button_continue_to_wifi;

    public static int viewId3 = R.id.button_continue_to_wifi_consumer;

    public static int viewId4 = R.id.button_disable;

    public static int viewId5 = R.id.button_enable;

    public static int viewId6 = R.id.button_enabling_ok;

    public static int viewId7 = R.id.dcm_bypass_action_add;

    public static int viewId8 = R.id.dcm_bypass_delete;

    public static int viewId9 = R.id.dcm_expanded_controls_status_text_view;

    public static int viewId10 = R.id.dcm_log_list_view;

    public static int viewId11 = R.id.dcm_toolbar_log_disable;

    public static int viewId12 = R.id.dcm_toolbar_log_share;

    public static int viewId13 = R.id.dialog_permission_negative;

    /**
     * viewId14 to viewId18 map to generic IDs (title, text, positive, negative, neutral). An R.id
     * can appear in more than one layout, so the same value may match views on several screens.
     */
    public static int viewId14 = R.id.title;

    public static int viewId15 = R.id.text;

    public static int viewId16 = R.id.positive;

    public static int viewId17 = R.id.negative;

    public static int viewId18 = R.id.neutral;

    public static int viewId19 = R.id.drawer_recycler_view;

    public static int viewId20 = R.id.find_sim;

    public static int viewId21 = R.id.header_part_1;

    public static int viewId22 = R.id.header_part_2;

    public static int viewId23 = R.id.label;

    public static int viewId24 = R.id.not_working;

    public static int viewId25 = R.id.root_layout;

    /**
     * The first to fourth button IDs follow one ordered naming pattern instead of the numbered
     * scheme above.
     */
    public static int firstButtonId = R.id.first_button;

    public static int secondButtonId = R.id.second_button;

    public static int thirdButtonId = R.id.third_button;

    public static int fourthButtonId = R.id.fourth_button;

    public static int panelIconImageId = R.id.panel_icon_image;

    public static int panelTitleTextId = R.id.panel_title_text;

    public static int subtitleTextId = R.id.subtitle_text;

    public static int footerTextId = R.id.footer_text;

    public static int buttonPanelId = R.id.button_panel;

    public static int contentId = R.id.content_progress;

    public static int progressMessageTextId = R.id.progress_message_text;

    public static int messageTextId = R.id.message_text;

    public static int detailTextId = R.id.detail_text;

    public static int submitButtonId = R.id.submit_button;

    public static int logoImageId = R.id.logo_image;

    /**
     * Each form input has a matching layout ID, for email, password and name, defined in the next
     * six fields.
     */
    public static int emailInputId = R.id.email_input;

    public static int passwordInputId = R.id.password_input;

    public static int nameInputId = R.id.name_input;

    public static int emailLayoutId = R.id.email_layout;

    public static int passwordLayoutId = R.id.password_layout;

    public static int nameLayoutId = R.id.name_layout;

    public static int titleTextId = R.id.title_text;

    /**
     * container_icon and content_container use the snake-case resource name as the field name,
     * unlike the camelCase fields around them.
     */
    public static int container_icon = R.id.container_icon;

    public static int content_container = R.id.content_container;

    public static int actionButtonId = R.id.actionButton;

    public static int overlayLayoutId = R.id.overlayLayout;

    public static int iconImageId = R.id.iconImage;

    public static int cameraPreviewId = R.id.cameraPreview;

    public static int toolbarId = R.id.toolbar;

    public static int captionTextId = R.id.captionText;

    public static int messageContainerId = R.id.message_container;
}
