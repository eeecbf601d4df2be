/*
 * Lists one description row followed by one row for each detail item. setDetails replaces both and
 * refreshes the whole list. Position 0 is always the description, and positions 1 to n map to
 * detailItems[position - 1]. Each item is passed through a format string before display. The two
 * view types get different layouts and holders.
 */
package policydetail

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import appresources.LayoutIds
import policyui.StringIds
import appresources.ViewIds

internal class DetailAdapter(
        private val layoutInflater: LayoutInflater
) : RecyclerView.Adapter<ViewHolder>() {

    /**
     * With these empty defaults, the list shows one blank description row until setDetails is
     * called.
     */
    private var description: String = ""
    private var detailItems: List<String> = listOf()

    @SuppressLint("NotifyDataSetChanged")
    fun setDetails(
            description: String,
            detailItems: List<String>
    ) {
        this.description = description
        // The list is copied, so later changes to the caller's list do not reach the adapter
        // unless setDetails is called again.
        this.detailItems = ArrayList(detailItems)
        // A full refresh is used because the description and any item may all have changed.
        notifyDataSetChanged()
    }

    // The first row is the description, the rest are the detail items.
    override fun getItemCount(): Int {
        // The count is never below 1: three items give four rows, and an empty list gives the
        // description alone.
        return detailItems.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VIEW_TYPE_DESCRIPTION
        } else VIEW_TYPE_DETAIL_ITEM
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_DESCRIPTION) {
            (holder as DescriptionViewHolder).textView.text = description
        } else {
            // The offset of one skips the description row, so position 1 shows item 0, inserted as
            // the argument of the format string.
            val string = holder.itemView.resources.getString(StringIds.policyDetailItemFormat, detailItems[position - 1])
            (holder as DetailItemViewHolder).textView.text = string
        }
    }

    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ): ViewHolder {
        return if (viewType == VIEW_TYPE_DESCRIPTION) {
            val view = layoutInflater.inflate(LayoutIds.policyDetailDescription, parent, false)
            DescriptionViewHolder(view)
        } else {
            // The cast needs the item layout's root to be a TextView; any other root throws
            // ClassCastException here.
            val view = layoutInflater.inflate(LayoutIds.policyDetailItem, parent, false) as TextView
            DetailItemViewHolder(view)
        }
    }

    internal class DescriptionViewHolder(itemView: View) : ViewHolder(itemView) {
        /**
         * The description layout must contain a view with this id, which is found once when the
         * holder is made.
         */
        private val descriptionView: TextView = itemView.findViewById(ViewIds.policyDetailDescription)

        val textView: TextView
            get() = descriptionView
    }

    class DetailItemViewHolder(private val detailItemView: TextView) : ViewHolder(detailItemView) {
        val textView: TextView
            get() = detailItemView
    }

    companion object {
        private const val VIEW_TYPE_DESCRIPTION = 0
        private const val VIEW_TYPE_DETAIL_ITEM = 1
    }
}
