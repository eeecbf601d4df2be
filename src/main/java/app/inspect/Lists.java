package app.inspect;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public final class Lists {
    // Copies the array into an unmodifiable list, rejecting null elements.
    public static List toUnmodifiableList(Object[] objects) {
        ArrayList list = new ArrayList<>(objects.length);
        for (Object object : objects) {
            // A null element throws before any list is returned, so a partly built list never
            // reaches the caller.
            Objects.requireNonNull(object);
            list.add(object);
        }
        return Collections.unmodifiableList(list);
    }
}
