/*
 * Contract for taking key and message events, accepting Tag markers, and exposing keys and a
 * label.
 */
package app.usage.api;

import j7.j_2;

public interface UsageListener {

    void onEvent(String key, String message);

    void register(Tag tag);
    interface Tag {

    }
    j_2<String> observeKeys();
    String getLabel();
}
