package app.config3;

/**
 * Public static fields that are not final, so any code can reassign an id.
 */
public final class ViewIds {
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
     * Fields from here to viewId18 hold generic ids, not prefixed ones.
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
}
