/*
 * Stand-in for androidx.hilt:hilt-work (not served here): the marker annotation on workers that
 * Hilt's processor would build through assisted injection. No processor runs; the application's
 * worker factory builds these workers.
 */
package androidx.hilt.work;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface HiltWorker {
}
