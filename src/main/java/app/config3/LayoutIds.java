/*
 * Collects layout resource IDs from R into public static fields. None of the fields are final, so
 * any code can reassign them, and every later reader sees the new value.
 */
package app.config3;

public final class LayoutIds {
    public static int layoutId1 = R.layout.activity_home;

    public static int layoutId2 = R.layout.dcm_change_bypasses_view;

    public static int layoutId3 = R.layout.dcm_dialog_progress;

    public static int layoutId4 = R.layout.dcm_log_show_view;

    public static int container = R.layout.container;

    public static int messageDialog = R.layout.message_dialog;

    public static int scrollForm = R.layout.scroll_form;

    public static int image_container = R.layout.image_container;

    public static int camera = R.layout.camera;

    public static int frame = R.layout.frame;
}
