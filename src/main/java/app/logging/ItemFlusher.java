package app.logging;

import java.util.Set;

public class ItemFlusher {

    private final Set<h10.a_2.b_2> items;

    public ItemFlusher(Set<h10.a_2.b_2> items) {
        this.items = items;
    }

    /**
     * Passes each element to h10.a_2.j in the set's iteration order.
     */
    public void flushAll() {
        for (h10.a_2.b_2 item : items) {
            h10.a_2.j(item);
        }
    }
}
