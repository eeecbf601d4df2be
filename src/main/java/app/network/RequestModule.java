/*
 * Static provider that builds the request source from a setting via ConverterModule, passed
 * through jw.b_2.d.
 */
package app.network;

public final class RequestModule implements fy.a_2 {

    public static f00.a_2 provideRequest(
            final f00.a_2.a_3 setting
    ) {
        return jw.b_2.d(ConverterModule.INSTANCE.provideRequest(setting));
    }
}
