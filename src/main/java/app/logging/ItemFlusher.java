package app.logging;

import java.util.Set;

import timber.log.Timber;

public class ItemFlusher {

    private final Set<Timber.Tree> items;

    public ItemFlusher(Set<Timber.Tree> items) {
        this.items = items;
    }

    /**
     * Plants each log tree with Timber, in the set's iteration order.
     */
    public void flushAll() {
        for (Timber.Tree item : items) {
            Timber.plant(item);
        }
    }
}
