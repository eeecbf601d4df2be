/*
 * Singleton factory that ignores the container and returns the static ib.a_2.a() result.
 */
package app.usage.di;

public final class ServiceFactory implements f9.g_2 {
    public static final ServiceFactory INSTANCE = new ServiceFactory();

    private ServiceFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return ib.a_2.a();
    }
}
