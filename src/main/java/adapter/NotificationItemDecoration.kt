/*
 * Draws a one-pixel divider along the bottom edge of each visible row, in the secondary text
 * color. Rows whose holder is an instance of the class passed to setHeaderClass get no divider;
 * until that is called, every row gets one.
 */
package adapter

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galnovel.android.R

/**
 * Draws a divider under each row of the timeline, except under the rows of the header class.
 */
class NotificationItemDecoration(context: Context) : RecyclerView.ItemDecoration() {

    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.text_secondary) }
    private var headerClass: Class<out RecyclerView.ViewHolder>? = null

    fun setHeaderClass(headerClass: Class<out RecyclerView.ViewHolder>) {
        this.headerClass = headerClass
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            // isInstance also matches subclasses of the header class.
            if (headerClass?.isInstance(parent.getChildViewHolder(child)) == true) continue
            canvas.drawRect(child.left.toFloat(), child.bottom - 1f, child.right.toFloat(), child.bottom.toFloat(), paint)
        }
    }
}
