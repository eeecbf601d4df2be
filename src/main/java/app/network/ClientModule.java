/*
 * Static provider that returns ConverterModule's client passed through jw.b_2.d.
 */
package app.network;

public final class ClientModule implements fy.a_2 {

    public static f10.a_2 provideClient() {
        return jw.b_2.d(ConverterModule.INSTANCE.provideClient());
    }
}
