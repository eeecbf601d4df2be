/*
 * Singleton factory that ignores the container and returns a new j_2 on each call.
 */
package app.usage.di;

import ib.j_2;

public final class StoreFactory implements f9.g_2 {
    public static final StoreFactory INSTANCE = new StoreFactory();

    private StoreFactory() {
    }

    @Override
    public final Object a(f9.d_2 container) {
        return new j_2();
    }
}
