/*
 * Turns single taps on RecyclerView rows into OnItemClickListener calls without taking over the
 * touch stream. The gesture detector reports true only when a touch ends as a single tap.
 * onInterceptTouchEvent then finds the row under that point and passes it on with its adapter
 * position.
 */
package touch;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;

    private OnItemClickListener listener;

    public RecyclerTouchListener(Context context, final OnItemClickListener listener) {
        this.listener = listener;
        // Returning true from onSingleTapUp is what makes gestureDetector.onTouchEvent return true
        // for the finishing up event of a tap.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Position can be RecyclerView.NO_POSITION when the row has no adapter position. Returning
        // false keeps scrolling and the row's own views working normally.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            listener.onItemClick(child, rv.getChildAdapterPosition(child));
        }
        return false;
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }
}
