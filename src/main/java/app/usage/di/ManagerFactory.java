/*
 * Singleton factory that builds an ib.b_2 from the container's a result for ib.a_2.class.
 */
package app.usage.di;

public final class ManagerFactory implements f9.g_2 {
    public static final ManagerFactory INSTANCE = new ManagerFactory();

    private ManagerFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new ib.b_2(container.a(ib.a_2.class));
    }
}
