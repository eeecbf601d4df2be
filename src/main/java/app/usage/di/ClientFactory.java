/*
 * Singleton factory that builds a jb.b_2 from the container's a result for i_2.class.
 */
package app.usage.di;

import ib.i_2;

public final class ClientFactory implements f9.g_2 {
    public static final ClientFactory INSTANCE = new ClientFactory();

    private ClientFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new jb.b_2(container.a(i_2.class));
    }
}
