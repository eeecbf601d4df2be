/*
 * Component contract that fills a ComponentsReviverService's injected fields.
 */
package com.galnovel.lanroro.configuration;

public interface ComponentsReviverServiceComponent {
    void inject(ComponentsReviverService service);
}
