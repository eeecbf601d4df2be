/*
 * RecyclerView adapter that shows one notification's detail as a header row with icon and
 * headline, followed by one row per body section. setDetail stores the notification and forces a
 * full rebind. getItemCount and getItemViewType work out the rows from that stored value,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the binding back
 * and fills it. Unknown view types are logged, not thrown.
 */
package app.notifications.detail

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.logging.Logger
import app.notify2.NotificationCategory
import databinding.LayoutNotificationDetailBodysectionBinding
import databinding.LayoutNotificationDetailHeaderBinding
import image.PicassoLoader
import notification3.Notification2
import ui.holder.BindingViewHolder

class NotificationDetailAdapter(
    private val imageLoader: PicassoLoader,
) : RecyclerView.Adapter<BindingViewHolder<ViewBinding>>() {

    private var detail: Notification2? = null

    private fun bindHeaderItem(binding: LayoutNotificationDetailHeaderBinding) {
        imageLoader.load(detail?.detail?.iconUrl).into(binding.imageView)
        binding.headlineView.text = detail?.detail?.headline
    }

    private fun bindBodyItem(binding: LayoutNotificationDetailBodysectionBinding, position: Int) {
        // Adapter positions are shifted by one for the header, so position 1 reads section 0. With
        // three sections, positions 1 to 3 pass the size check.
        detail?.detail?.bodySections?.let { sections ->
            if (sections.size >= position) {
                sections[position - 1].let { Section ->
                    binding.titleView.text = Section.title
                    binding.contentView.text = Section.content
                }
            }
        }
    }

    override fun onBindViewHolder(holder: BindingViewHolder<ViewBinding>, position: Int) {
        val viewType = getItemViewType(position)
        val binding = holder.binding

        when (viewType) {
            // The cast relies on onCreateViewHolder having inflated the binding type that matches
            // the same view type.
            VIEW_HOLDER_HEADER -> bindHeaderItem(binding as LayoutNotificationDetailHeaderBinding)
            VIEW_HOLDER_BODY -> bindBodyItem(binding as LayoutNotificationDetailBodysectionBinding, position)
            else -> Logger.logThrowable(
                NotificationCategory.APP_NOTIFICATIONS,
                IllegalArgumentException("Unknown notification detail type $viewType")
            )
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder<ViewBinding> {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding =
            when (viewType) {
                VIEW_HOLDER_HEADER -> LayoutNotificationDetailHeaderBinding.inflate(layoutInflater, parent, false)
                VIEW_HOLDER_BODY -> LayoutNotificationDetailBodysectionBinding.inflate(layoutInflater, parent, false)
                else -> {
                    Logger.logThrowable(
                        NotificationCategory.APP_NOTIFICATIONS,
                        IllegalArgumentException("Unknown notification detail type $viewType")
                    )
                    // Falls back to the body layout so a holder is still returned after logging.
                    LayoutNotificationDetailBodysectionBinding.inflate(layoutInflater, parent, false)
                }
            }

        return BindingViewHolder(binding)
    }

    fun setDetail(detail: Notification2?) {
        this.detail = detail
        // A full refresh is used because the row count itself can change with the new detail.
        notifyDataSetChanged()
    }

    // One header row followed by one row per body section
    override fun getItemCount() = detail?.let { it.detail.bodySections.size + 1 } ?: 0

    /**
     * Only row 0 is the header. Every later row, including ones past the section list, is treated
     * as a body row.
     */
    override fun getItemViewType(position: Int) = if (position == 0) VIEW_HOLDER_HEADER else VIEW_HOLDER_BODY

    private companion object {
        private const val VIEW_HOLDER_HEADER = 0
        private const val VIEW_HOLDER_BODY = 1
    }
}
