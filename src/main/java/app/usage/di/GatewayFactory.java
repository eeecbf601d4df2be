/*
 * Singleton factory that builds a gb.a_2 from the container's a result for i_2.class.
 */
package app.usage.di;

import ib.i_2;

public final class GatewayFactory implements f9.g_2 {
    public static final GatewayFactory INSTANCE = new GatewayFactory();

    private GatewayFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new gb.a_2(container.a(i_2.class));
    }
}
