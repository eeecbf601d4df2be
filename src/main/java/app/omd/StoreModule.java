/*
 * Static provider that returns LogLevelModule's store value passed through jw.b_2.d.
 */
package app.omd;

public final class StoreModule implements fy.a_2 {

    public static f00.a_2.a_3 provideStore() {
        return jw.b_2.d(LogLevelModule.INSTANCE.provideStore());
    }
}
