package app.network6;

// Resource id of this module.
public final class ResourceIds {
    /**
     * The field is not final, so it is not inlined and may be reassigned.
     */
    public static int RESOURCE_7F0F0000 = 2131689472;
}
