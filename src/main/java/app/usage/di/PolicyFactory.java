/*
 * Singleton factory that builds an hb.c_2.a_2 from hb.a_2.class and the container's d result for
 * gb.a_2.class.
 */
package app.usage.di;

public final class PolicyFactory implements f9.g_2 {
    public static final PolicyFactory INSTANCE = new PolicyFactory();

    private PolicyFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new hb.c_2.a_2(hb.a_2.class, container.d(gb.a_2.class));
    }
}
