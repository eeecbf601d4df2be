/*
 * Singleton factory that builds an hb.c_2 from the container's g result for hb.c_2.a_2.class.
 */
package app.usage.di;

public final class PolicySetFactory implements f9.g_2 {
    public static final PolicySetFactory INSTANCE = new PolicySetFactory();

    private PolicySetFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new hb.c_2(container.g(hb.c_2.a_2.class));
    }
}
