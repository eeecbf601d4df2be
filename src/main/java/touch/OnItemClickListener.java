/*
 * Callback receiving the tapped item view and its adapter position.
 */
package touch;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View v, int position);
}
