/*
 * Static provider that returns PinningModule's config passed through jw.b_2.d.
 */
package app.network;

public final class ConfigModule implements fy.a_2 {

    public static qz.g_2 provideConfig() {
        return jw.b_2.d(PinningModule.INSTANCE.provideConfig());
    }
}
