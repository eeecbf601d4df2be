/*
 * Shows an arrow drawable whose three points move between two fixed point sets as progress
 * changes. init reads the arrow size and padding from resources, loads the drawable with a_2.e,
 * finds a group in it by a name from the string resources, passes the start set to that group's f,
 * and keeps what c returns as currentPaths. applyProgress calls d on each current entry with the
 * matching start and end entries and the progress, then redraws.
 */
package com.galnovel.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import app.core.DrawableResources;
import app.core.IntegerRes;
import app.core.StringRes;

import com.wnafee.vector.d.a_2;
import com.wnafee.vector.d.d_2;
import com.wnafee.vector.d.e_2;

@SuppressLint("AppCompatCustomView")
/**
 * A custom view class for pull up arrow animation.
 */
public class PullArrowAnimatedView extends ImageView {

    /**
     * The three arrays are read in parallel by index, so their entries must stay in the same
     * order.
     */
    d_2.c_2[] startPaths;
    d_2.c_2[] endPaths;
    d_2.c_2[] currentPaths;

    /**
     * Constructor
     */
    public PullArrowAnimatedView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Initialization method
     */
    private void init() {
        // Integer resources are widened to float so the coordinates below can be fractional.
        float height = getResources().getInteger(IntegerRes.pull_arrow_height);
        float vertPadding = getResources().getInteger(IntegerRes.pull_arrow_vertical_padding);
        float width = getResources().getInteger(IntegerRes.pull_arrow_width);
        float horiPadding = getResources().getInteger(IntegerRes.pull_arrow_horizontal_padding);
        // Example: width 24 and horizontal padding 4 give right 20 and middle 12; height 16 and
        // vertical padding 4 give bottom 12.
        float right = (float) (width - horiPadding);
        float bottom = (float) (height - vertPadding);
        float middle = (float) (width * 0.5);

        a_2 vectorDrawable = a_2
                .e(getContext(), DrawableResources.main_summary_view_arrow_animated);
        e_2.e_3 arrowBottomGroup = (e_2.c_2) vectorDrawable
                .g().i(getResources().getString(StringRes.main_summary_widget_arrow_path_name));

        setImageDrawable(vectorDrawable);

        // Start and end mirror each other vertically: the outer points swap between bottom and
        // vertPadding, and the middle point does the reverse.
        startPaths = new d_2.c_2[]{
                new d_2.c_2('M', new float[]{horiPadding, bottom}),
                new d_2.c_2('L', new float[]{middle, vertPadding}),
                new d_2.c_2('L', new float[]{right, bottom})
        };
        endPaths = new d_2.c_2[]{
                new d_2.c_2('M', new float[]{horiPadding, vertPadding}),
                new d_2.c_2('L', new float[]{middle, bottom}),
                new d_2.c_2('L', new float[]{right, vertPadding})
        };

        // The start set is given to the group before c is read, so currentPaths begins in the
        // start position.
        arrowBottomGroup.f(startPaths);
        currentPaths = arrowBottomGroup.c();
    }

    /**
     * @param progress - progression value
     */
    public void applyProgress(float progress) {
        // The loop runs over currentPaths, so startPaths and endPaths need at least as many
        // entries.
        for (int i = 0; i < currentPaths.length; i++) {
            currentPaths[i].d(
                    startPaths[i],
                    endPaths[i],
                    progress
            );
        }

        // Invalidate makes the view redraw with the updated entries.
        invalidate();
    }
}
