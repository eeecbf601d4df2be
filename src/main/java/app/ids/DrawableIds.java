package app.ids;

/**
 * Id pool for drawables.
 */

public final class DrawableIds {
    /**
     * Resource id copied from the generated R class; not final, so reassignable at runtime.
     */
    public static int appIcon = app.system.R.drawable.ic_security_check;
}
