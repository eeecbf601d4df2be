package app.network6;

// Drawable resource ids of this module.
public final class DrawableIds {
    /**
     * Fields are not final, so they are not inlined and any code can reassign them.
     */
    public static int DRAWABLE_7F080099 = 2131230873;
    public static int DRAWABLE_7F08009A = 2131230874;
    public static int DRAWABLE_7F08009B = 2131230875;
    public static int DRAWABLE_7F0800E8 = 2131230952;
    public static int DRAWABLE_7F0800EA = 2131230954;
    public static int DRAWABLE_7F0800ED = 2131230957;
    public static int DRAWABLE_7F0800EF = 2131230959;
}
