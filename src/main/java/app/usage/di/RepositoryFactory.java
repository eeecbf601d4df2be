/*
 * Singleton factory that builds an ib.d_2 from the container's d result for j_2.class.
 */
package app.usage.di;

import ib.j_2;

public final class RepositoryFactory implements f9.g_2 {
    public static final RepositoryFactory INSTANCE = new RepositoryFactory();

    private RepositoryFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new ib.d_2(container.d(j_2.class));
    }
}
