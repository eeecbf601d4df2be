package services2;

// String resource id of this module.
public final class StringResources {
    /**
     * The field is not final, so the compiler does not inline it and any code can reassign it.
     */
    public static int STRING_7F130146 = 2131951942;
}
