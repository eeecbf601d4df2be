/*
 * Four no-argument callbacks for start, stop, pause and resume.
 */
package app.filter;

public interface Lifecycle {
    void onStart();
    void onStop();
    void onPause();
    void onResume();
}
