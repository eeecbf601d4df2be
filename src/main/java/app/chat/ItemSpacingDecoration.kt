package app.chat

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galnovel.onboarding.R

class ItemSpacingDecoration(resources: Resources) : RecyclerView.ItemDecoration() {

    /**
     * getDimension yields pixels and toInt truncates, so 12.7 becomes 12.
     */
    private val bottomSpacing = resources.getDimension(R.dimen.medium).toInt()
    private val topSpacing = resources.getDimension(R.dimen.very_small).toInt()
    private val horizontalSpacing = resources.getDimension(R.dimen.medium_small).toInt()

    override fun getItemOffsets(frame: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        frame.right = horizontalSpacing
        frame.left = horizontalSpacing
        frame.bottom = bottomSpacing
        // Top spacing is set only for the item at adapter position 0; other items are separated by bottom spacing
        // alone.
        if (parent.getChildAdapterPosition(view) == 0) {
            frame.top = topSpacing
        }
    }
}
