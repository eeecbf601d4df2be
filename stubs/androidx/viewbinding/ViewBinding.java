/*
 * Stand-in for androidx.viewbinding (the Android Gradle plugin's view-binding runtime, not on
 * Maven Central): the interface that the generated binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
